/*
 * Builds a month grid of moon-phase cells in code. submitMoonPhases replaces the adapter's own
 * list, keeps the selection if it still appears, and otherwise selects today's cell. select moves
 * the isSelected flag and notifies the listener. onBindViewHolder formats the day number in the
 * stored calendar's zone, highlights the selected cell, and routes taps back through select.
 */
package app.moonphase

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obralix.weather.data.models.MoonPhaseData
import java.util.Calendar

/**
 * The days of one month as cells of day number and moon image. Tapping a cell selects it and
 * tells the listener; a new month selects today's cell when the selection is not in it.
 */
class MoonPhaseAdapter(
    private val context: Context,
    private val listener: SelectMoonPhaseListener,
) : RecyclerView.Adapter<MoonPhaseAdapter.PhaseHolder>() {
    interface SelectMoonPhaseListener {
        fun onClick(moonPhase: MoonPhaseData)
    }

    class PhaseHolder(val root: LinearLayout, val dayView: TextView, val moonView: ImageView) :
        RecyclerView.ViewHolder(root)

    /**
     * The adapter keeps its own list, refilled on each submit, so later changes to the caller's
     * list do not affect it.
     */
    private val phases = ArrayList<MoonPhaseData>()
    private var calendar: Calendar = Calendar.getInstance()
    var selectedMoonPhase: MoonPhaseData? = null

    /** Shows [list], one cell per day, with day numbers in the zone of [calendar]. */
    fun submitMoonPhases(list: List<MoonPhaseData>, calendar: Calendar) {
        // Cloning keeps later changes to the caller's calendar from moving the day numbers.
        this.calendar = calendar.clone() as Calendar
        phases.clear()
        phases.addAll(list)
        // A selection that the new month still contains, by equals, is kept. If today is not in
        // the list either, the old selection stays as it was.
        if (selectedMoonPhase == null || !phases.contains(selectedMoonPhase)) {
            val today = Calendar.getInstance(calendar.timeZone).apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis
            // The match is exact, so it relies on each phase time being midnight in the calendar's
            // zone.
            phases.firstOrNull { it.time == today }?.let { select(it) }
        }
        notifyDataSetChanged()
    }

    /**
     * The old phase's flag is cleared before the new one is set, so at most one phase in the list
     * carries isSelected.
     */
    private fun select(phase: MoonPhaseData) {
        selectedMoonPhase?.isSelected = false
        phase.isSelected = true
        selectedMoonPhase = phase
        listener.onClick(phase)
    }

    override fun getItemCount(): Int = phases.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhaseHolder {
        // Padding and image size are given in dp and converted to pixels. For example, on a
        // density of 2, the 40 dp moon becomes 80 px.
        val dp = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            val pad = (8 * dp).toInt()
            setPadding(pad, pad, pad, pad)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val dayView = TextView(context).apply { gravity = Gravity.CENTER }
        val moonView = ImageView(context)
        root.addView(dayView)
        root.addView(moonView, LinearLayout.LayoutParams((40 * dp).toInt(), (40 * dp).toInt()))
        return PhaseHolder(root, dayView, moonView)
    }

    override fun onBindViewHolder(holder: PhaseHolder, position: Int) {
        val phase = phases[position]
        // The clone takes the phase time, so the shared calendar is never changed during binding.
        val day = (calendar.clone() as Calendar).apply { timeInMillis = phase.time }
        holder.dayView.text = day.get(Calendar.DAY_OF_MONTH).toString()
        holder.moonView.setImageResource(MoonPhaseCalculator.getMoonImageRes(phase))
        holder.root.background = if (phase == selectedMoonPhase) {
            GradientDrawable().apply {
                cornerRadius = 8 * context.resources.displayMetrics.density
                setColor(Color.argb(48, 255, 255, 255))
            }
        } else null
        holder.root.setOnClickListener {
            // Tapping the cell that is already selected does nothing. Otherwise the full refresh
            // redraws both the old and the new highlight.
            if (phase != selectedMoonPhase) {
                select(phase)
                notifyDataSetChanged()
            }
        }
    }
}
