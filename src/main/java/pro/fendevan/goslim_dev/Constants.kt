/*
 * Holds the backend addresses, several of which end in a query key such as "?project=" or
 * "?user=", so callers append the id directly. CCODES maps a picked country index to its code.
 */
package pro.fendevan.goslim_dev

/**
 * The backend's addresses, and the country codes in the order of R.array.countries.
 */
object Constants {
    const val urlAuth = "https://service.example/api/signin/"
    const val urlAuthRefresh = "https://service.example/api/refresh/"
    const val urlLostPassword = "https://service.example/password/reset/"
    const val urlUserInfo = "https://service.example/api/userinfo/"
    const val urlSaveUserData = "https://service.example/api/userinfo/save/"
    const val urlProjects = "https://service.example/api/projects/?user="
    const val urlStreams = "https://service.example/api/streams/"
    const val urlPopupData = "https://club.example/api/personaldata/?project="
    const val urlVimeoContent = "https://members.example/api/vimeocontent/?project="
    const val urlVimeoStreamInfo = "https://media.example/api/vimeo/?url="
    const val urlRecipe = "https://portal.mealplan.example/api/recipes/"
    const val urlConversations = "https://chat-server.example/api/conversations/"

    /**
     * The codes are matched by position, so index 0 gives "RU". Adding or reordering a country
     * means changing both this array and the resource array the same way.
     */
    val CCODES = arrayOf(
        "RU", "UA", "BY", "KZ", "AM", "AZ", "GE", "MD", "UZ", "KG", "LV", "LT", "EE", "IL", "DE", "FR", "IT", "ES", "GB", "US", "CA"
    )
}
