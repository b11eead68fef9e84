/*
 * Switches between three tabs, shown as cards, each swapping one child fragment into
 * dailyFragments. onCreateView binds the cards, icons and labels into parallel lists indexed 0 to
 * 2 and creates the three child fragments. selectActiveCard raises and tints the chosen card,
 * grays the other two and replaces the child fragment. onResume reapplies activeIdx, so the first
 * display shows index 0, the groceries view, and later resumes keep the last choice.
 */
package pro.fendevan.goslim_dev.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import pro.fendevan.goslim_dev.R
import pro.fendevan.goslim_dev.databinding.FragmentDailyPlansBinding

/**
 * Bundle keys read in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DailyPlansFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null

    private lateinit var binding: FragmentDailyPlansBinding
    private lateinit var menuViewFrg: ProgramMenuViewFrg
    private lateinit var groceriesViewFrg: ProgramGroceriesViewFrg
    private lateinit var workoutsViewFrg: ProgramWorkoutsViewFrg

    /**
     * Not written to the saved state, so it is kept only while this fragment instance lives.
     */
    private var activeIdx: Int = 0
    /**
     * cards, icons and labels share indices, and their order must match the click handlers'
     * indices and the when branches below.
     */
    private lateinit var cards: List<CardView>
    private lateinit var icons: List<ImageView>
    private lateinit var labels: List<TextView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentDailyPlansBinding.inflate(layoutInflater)

        cards = listOf(binding.crFoods, binding.crMenu, binding.crTrains)
        icons = listOf(binding.icFoods, binding.icMenu, binding.icTrains)
        labels = listOf(binding.txFoods, binding.txMenu, binding.txTrains)

        binding.crFoods.setOnClickListener {
            selectActiveCard(0)
        }
        binding.crMenu.setOnClickListener {
            selectActiveCard(1)
        }
        binding.crTrains.setOnClickListener {
            selectActiveCard(2)
        }

        // New child instances are made on each onCreateView, so a recreated view starts with fresh
        // children.
        menuViewFrg = ProgramMenuViewFrg()
        groceriesViewFrg = ProgramGroceriesViewFrg()
        workoutsViewFrg = ProgramWorkoutsViewFrg()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Restores the highlight and the child fragment, e.g. after returning from the back stack.
        selectActiveCard(activeIdx)
    }

    private fun selectActiveCard(idx: Int) {

        activeIdx = idx

        // For idx 1, card 1 gets elevation 10 with the accent color, while cards 0 and 2 drop to 0
        // and turn gray_light.
        cards.forEachIndexed { index, crd ->
            if (index == activeIdx) {
                crd.elevation = 10f
                // SRC_ATOP paints the color only over the icon's opaque pixels, keeping its shape.
                icons[index].setColorFilter(
                    ContextCompat.getColor(requireActivity(), R.color.accent),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                labels[index].setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.accent
                    )
                )
            } else {
                crd.elevation = 0f
                icons[index].setColorFilter(
                    ContextCompat.getColor(requireActivity(), R.color.gray_light),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
                labels[index].setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.gray_light
                    )
                )
            }
        }

        // The child manager ties the swapped fragments to this fragment's lifecycle.
        val fragmentTransaction = childFragmentManager
            .beginTransaction()
        // An index outside 0 to 2 matches no branch, so no card is highlighted and the child is
        // left in place.
        when (activeIdx) {
            0 -> fragmentTransaction.replace(R.id.dailyFragments, groceriesViewFrg, "tagGroceries")
            1 -> fragmentTransaction.replace(R.id.dailyFragments, menuViewFrg, "tagMenu")
            2 -> fragmentTransaction.replace(R.id.dailyFragments, workoutsViewFrg, "tagWorkouts")
        }
        // Allows the swap even after state has been saved, e.g. when called late in the lifecycle.
        fragmentTransaction.commitAllowingStateLoss()
    }
}
