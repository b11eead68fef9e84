package pro.fendevan.goslim_dev

class DispatchGroup {

    private var runnable: Runnable? = null
    private var count = 0

    @Synchronized
    fun enter(){
        count++
    }

    @Synchronized
    fun leave() {
        count--
        notifyGroup()
    }

    @Synchronized
    fun notify(r: Runnable) {
        runnable = r
        notifyGroup()
    }
    private fun notifyGroup() {
        if (count <= 0) {
            runnable?.run()
            // Once: a next round's leave() before its notify() must not run it again.
            runnable = null
        }
    }
}
