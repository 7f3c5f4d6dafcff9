/*
 * Feeds a list of onboarding pages to a pager built on RecyclerView. onCreateViewHolder inflates
 * one page layout per holder, and onBindViewHolder copies the image, title and description of the
 * page at the bound position into that holder's views. The item count is the size of the list.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrivel.base.R
import models.OnboardingPage

/** ViewPager2 adapter of the onboarding dialogs: one page per OnboardingPage. */
class OnboardingAdapter(private val pages: List<OnboardingPage>) :
    RecyclerView.Adapter<OnboardingAdapter.PageViewHolder>() {

    /**
     * Looks up the three views once, when the holder is created, so each rebind only sets their
     * contents.
     */
    class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.onboardingImage)
        val title: TextView = view.findViewById(R.id.onboardingTitle)
        val description: TextView = view.findViewById(R.id.onboardingDescription)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.onboarding_page, parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val page = pages[position]
        holder.image.setImageResource(page.imageRes)
        holder.title.text = page.title
        holder.description.text = page.description
    }

    override fun getItemCount(): Int = pages.size
}
