/*
 * Opens the daily plans tab of the seeded programme and checks its three cards: groceries, the
 * menu calendar and workouts. Each card's view is reached through the plans fragment's child
 * fragment manager. Calendar cells are found by walking the view tree for content descriptions in
 * ISO date form. marked reads a cell's background field by reflection to tell which days carry
 * data. The expected dates are counted from today, so the calendar checks hold on any day. Further
 * tests cover emptied backend data and a menu that is left while its request is failing.
 */
package pro.fendevan.goslim_dev

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.WeekFields
import java.util.Locale
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DailyPlansTest : ProgrammeTestBase() {

    /**
     * Seeded days are counted from this date. The menu, for example, has data from yesterday
     * through two days ahead.
     */
    private val today = LocalDate.now()

    /** The daily plans tab of the information programme, on its first card (groceries). */
    private fun plans(): Pair<MainActivity, Fragment> {
        val main = openProgramme("Slim in 8 Weeks")
        shown(main, "tagDescription")
        main.findViewById<BottomNavigationView>(R.id.programNavigation).selectedItemId = R.id.programs_item_day
        return main to shown(main, "tagPlans")
    }

    private fun card(main: MainActivity, plans: Fragment, card: Int, tag: String): View {
        plans.requireView().findViewById<View>(card).performClick()
        return shown(main, tag) { plans.childFragmentManager }.requireView()
    }

    /** The calendar's day cells by date (each cell's content description is its ISO date). */
    private fun days(root: View): Map<LocalDate, View> = when {
        // Matches four digits, two and two joined by dashes, and LocalDate.parse reads that form.
        root.contentDescription?.matches(Regex("\\d{4}-\\d\\d-\\d\\d")) == true ->
            mapOf(LocalDate.parse(root.contentDescription) to root)
        // Children are walked in order. associate keeps the last cell if two cells carry the same
        // date.
        root is ViewGroup -> (0 until root.childCount).flatMap { days(root.getChildAt(it)).entries }.associate { it.key to it.value }
        else -> mapOf()
    }

    /** Whether a decorator gave the cell its event background. */
    private fun marked(cell: View) = cell.javaClass.getDeclaredField("background").apply { isAccessible = true }.get(cell) != null

    private fun tapFirstShown(root: View, vararg candidates: LocalDate) =
        days(root).let { cells -> cells[candidates.first { it in cells }]!!.performClick() }

    @Test
    fun groceriesShowOneButtonPerGroupAndTheTappedGroup() {
        val (main, plans) = plans()
        val groceries = shown(main, "tagGroceries") { plans.childFragmentManager }.requireView()
        val buttons = groceries.findViewById<ViewGroup>(R.id.assetsContainer)
        // The seed has two product groups, and one button is made for each.
        waitFor("group buttons") { buttons.childCount == 2 }
        assertEquals(listOf("Vegetables and fruit", "Meat, fish and dairy"), texts(buttons))
        val web = groceries.findViewById<WebView>(R.id.webView)
        // The first group is shown before any button is tapped.
        assertTrue(webData(web).contains("Cucumbers"))
        buttons.getChildAt(1).performClick()
        assertTrue(webData(web).contains("Chicken breast"))
    }

    @Test
    fun menuMarksTheSeededDaysShowsTheDayFoldsAndOpensARecipe() {
        val (main, plans) = plans()
        val menu = card(main, plans, R.id.crMenu, "tagMenu")
        val web = menu.findViewById<WebView>(R.id.webView)
        val emptyLabel = menu.findViewById<View>(R.id.emptyLabel)
        waitFor("today's menu") { webData(web).contains("Oatmeal with berries") }
        // Takes the first href in today's menu, which opens a recipe further down.
        val recipeLink = Regex("href=\"([^\"]+)\"").find(webData(web))!!.groupValues[1]
        val seeded = (-1L..2L).map { today.plusDays(it) }
        // Each shown cell must be marked exactly when its day is one of the four seeded days.
        days(menu).forEach { (day, cell) -> assertEquals("$day", day in seeded, marked(cell)) }

        // Both candidates lie outside the seeded days, so the empty label must show.
        tapFirstShown(menu, today.minusDays(2), today.plusDays(3))
        assertEquals(View.VISIBLE, emptyLabel.visibility)
        // The WebView is hidden by its alpha, not by its visibility.
        assertEquals(0f, web.alpha)
        // Both candidates are seeded days, and both hold the pancakes checked below.
        tapFirstShown(menu, today.minusDays(1), today.plusDays(1))
        assertEquals(View.GONE, emptyLabel.visibility)
        assertTrue(webData(web).contains("Cottage cheese pancakes"))

        menu.findViewById<View>(R.id.rollout).performClick()
        // The rollout button folds the calendar to a single week.
        assertEquals(7, days(menu).size)

        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, recipeLink)
        val recipe = shown(main, "tagRecipe").requireView()
        assertEquals("Oatmeal with berries", recipe.findViewById<TextView>(R.id.title).text.toString())
        assertTrue(webData(recipe.findViewById(R.id.programDescWeb)).contains("50 g rolled oats"))

        // A link without a recipe's path opens nothing and leaves no spinner.
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "mailto:coach@example.com")
        // A dialog must exist by now, or the !! throws. It must no longer be showing.
        assertFalse(latestDialog()!!.isShowing)
    }

    @Test
    fun menuLeftBeforeItsRequestFailsStaysQuiet() {
        val (main, plans) = plans()
        // Calls made inside the block fail only after it returns. By then the bottom navigation
        // has moved to reports and the plans fragment is gone.
        offline {
            plans.requireView().findViewById<View>(R.id.crMenu).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(plans.childFragmentManager.findFragmentByTag("tagMenu")?.view != null)
            main.findViewById<BottomNavigationView>(R.id.programNavigation).selectedItemId = R.id.programs_item_reports
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The late failure must not bring the fragment back. The base class's @After check also
        // fails if it crashed a thread.
        assertFalse(plans.isAdded)
    }

    @Test
    fun workoutsShowTheDaysWorkoutOrTheEmptyLabel() {
        val (workouts, web) = workoutsShowingToday()
        // Today has a seeded workout, so its cell is marked.
        assertTrue(marked(days(workouts)[today]!!))

        // Yesterday and tomorrow have no workout. One of them is always in the shown week, by the
        // same reasoning as for the menu.
        tapFirstShown(workouts, today.minusDays(1), today.plusDays(1))
        assertEquals(View.VISIBLE, workouts.findViewById<View>(R.id.emptyLabel).visibility)
        assertEquals(0f, web.alpha)
    }

    @Test
    fun workoutsWeekButtonShowsTheWeekUnderItsDatesFolded() {
        val (workouts, web) = workoutsShowingToday()

        workouts.findViewById<View>(R.id.btnWeek).performClick()
        assertEquals(7, days(workouts).size)
        // The first day of the week follows the default locale.
        val weekStart = today.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1)
        val format = DateTimeFormatter.ofPattern("EEE, d MMM yyyy")
        val week = webData(web)
        for ((offset, title) in listOf(-2L to "Walk", 0L to "Full-body circuit", 2L to "Stretching")) {
            val day = today.plusDays(offset)
            // A workout's header is expected only if its day falls inside the shown week. For
            // example, if today is the week's first day, today-2 lies outside it and "Walk" must
            // not appear.
            val inWeek = !day.isBefore(weekStart) && day.isBefore(weekStart.plusDays(7))
            assertEquals(title, inWeek, week.contains("<h3>${format.format(day)}</h3><h3>$title"))
        }

        workouts.findViewById<View>(R.id.btnWorkout).performClick()
        // The workout button returns to today's workout alone.
        assertTrue(webData(web).startsWith("<h3>Full-body circuit"))
    }

    @Test
    fun plansWithoutDataShowTheEmptyLabels() {
        // Participant 120's products, menu and workouts are emptied in the store before the screen
        // opens.
        Backend.store.participants[120]!!.apply { listOf(products, menu, workouts).forEach { clear(it) } }
        val (main, plans) = plans()
        val groceries = shown(main, "tagGroceries") { plans.childFragmentManager }.requireView()
        waitFor("groceries reply") { groceries.findViewById<View>(R.id.emptyLabel).visibility == View.VISIBLE }
        // No groups, so no buttons are added.
        assertEquals(0, groceries.findViewById<ViewGroup>(R.id.assetsContainer).childCount)

        val menu = card(main, plans, R.id.crMenu, "tagMenu")
        waitFor("menu reply") { menu.findViewById<View>(R.id.emptyLabel).visibility == View.VISIBLE }
        // No cell is marked when the menu is empty.
        assertFalse(days(menu).values.any { marked(it) })

        val workouts = card(main, plans, R.id.crTrains, "tagWorkouts")
        waitFor("workouts reply") { workouts.findViewById<View>(R.id.emptyLabel).visibility == View.VISIBLE }
    }

    private fun workoutsShowingToday(): Pair<View, WebView> {
        val (main, plans) = plans()
        val workouts = card(main, plans, R.id.crTrains, "tagWorkouts")
        val web = workouts.findViewById<WebView>(R.id.webView)
        // The workout arrives after the card's view appears, so its text is awaited.
        waitFor("today's workout") { webData(web).contains("Full-body circuit") }
        return workouts to web
    }

    private fun clear(list: JSONArray) {
        // Removing index 0 moves the rest down, so the loop runs until the array is empty.
        while (list.length() > 0) list.remove(0)
    }
}
