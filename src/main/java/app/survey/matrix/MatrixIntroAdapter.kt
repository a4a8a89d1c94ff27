/*
 * Adapter with exactly one item, the intro block holding the introduction, title and optional note
 * of a matrix question. Because the count is fixed at 1, onBindViewHolder ignores the position,
 * and each holder gets the adapter's color scheme when it is created.
 */
package app.survey.matrix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.survey.state.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MatrixIntroAdapter(
    private val introduction: String,
    private val title: String,
    private val note: String?,
    private val colorScheme: MicroColorScheme,
) : RecyclerView.Adapter<MatrixIntroViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MatrixIntroViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.micro_widget_matrix_intro, parent, false)
        return MatrixIntroViewHolder(itemView, colorScheme)
    }

    override fun getItemCount(): Int {
        return 1
    }

    override fun onBindViewHolder(holder: MatrixIntroViewHolder, position: Int) {
        holder.bindTexts(introduction, title, note)
    }

    companion object
}
