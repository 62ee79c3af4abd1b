/*
 * Supplies one page per marketing banner to a RecyclerView-based pager. It loads each banner image
 * with Glide and passes clicks on the whole page to the listener.
 */
package com.pelveno.internal.internal

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner

/**
 * Pages of the home marketing banners; a click hands the banner to the listener.
 */
class BannerPagerAdapter(
    private val banners: List<MarketingBanner>,
    private val listener: FragmentScreen<MarketingBanner>
) : RecyclerView.Adapter<BannerPagerAdapter.BannerViewHolder>() {

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BannerViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.home_banner_page, parent, false)
    )

    override fun getItemCount(): Int = banners.size

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val banner = banners[position]
        val image = holder.itemView.findViewById<ImageView>(R.id.banner_image)
        // The Glide load is tied to the ImageView, so a recycled page's earlier load is replaced
        // by the new one. The pharmacy icon shows until the image arrives.
        Glide.with(image).load(banner.imageUrl).placeholder(R.drawable.ic_pharmacy).into(image)
        // Set on every bind so a click reports the banner now on the page.
        holder.itemView.setOnClickListener { listener.onItemClicked(banner) }
    }
}
