/*
 * Builds the home screen list. `submitItems` replaces the held models. `getItemViewType` maps each
 * model's subtype to a number, and `onCreateViewHolder` inflates the layout paired with that
 * number. `onBindViewHolder` passes the model and the adapter's four collaborators to
 * `HomeViewHolder.bind`, which hands off to one bind method per row kind. Every click except a
 * banner click resolves a display string and sends it to the listener as a
 * `HomeAction.TitleAction`, so the listener tells rows apart by that text; banner clicks send
 * `HomeAction.BannerAction`. A holder keeps its banner page callback and tab mediator between
 * binds, so a recycled holder can release the previous ones.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelveno.pharmacyonline.R
import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner
import com.pelveno.pharmacyonline.ui.main.home.HomeDataModel
import com.pelveno.pharmacyonline.ui.main.home.ReadyRxModel

class HomeAdapter(
    private val listener: HomeItemClickListener,
    private val bannerAnalyticsListener: BannerAnalyticsListener,
    private val analyticsService: AnalyticsService,
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : RecyclerView.Adapter<HomeAdapter.HomeViewHolder>() {

    /**
     * The adapter's own copy of the rows, filled by `submitItems`; `getItemCount`,
     * `getItemViewType` and `onBindViewHolder` all index into it by adapter position.
     */
    private val items = mutableListOf<HomeDataModel>()

    companion object {}

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        return HomeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                when (viewType) {
                    // These numbers must match `getItemViewType`. 0 is the plain `HomeItem`
                    // layout, reached through that method's else branch, and any number outside
                    // 0..8 throws.
                    0 -> R.layout.home_item
                    1 -> R.layout.home_image_item
                    2 -> R.layout.home_well_sync
                    3 -> R.layout.home_login_item
                    4 -> R.layout.home_carousel_item
                    5 -> R.layout.home_quick_links_item
                    6 -> R.layout.home_ready_item
                    7 -> R.layout.home_finish_setup
                    8 -> R.layout.home_finish_setup_prescriptions
                    else -> throw IllegalArgumentException("Invalid view type")
                }, parent, false
            )
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Must stay in step with the layout table in `onCreateViewHolder`. `HomeItem` and any
        // subtype not listed here fall through to 0, and `HomeWellSyncItem` is checked last but
        // still maps to 2.
        return when (items[position]) {
            is HomeDataModel.HomeImageItem -> 1
            is HomeDataModel.HomeLoginItem -> 3
            is HomeDataModel.HomeCarouselItem -> 4
            is HomeDataModel.HomeQuickLinksItem -> 5
            is HomeDataModel.HomeReadyForPickUp -> 6
            is HomeDataModel.HomeFinishSetup -> 7
            is HomeDataModel.HomePrescriptionSetup -> 8
            is HomeDataModel.HomeWellSyncItem -> 2
            else -> 0
        }
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        // The holder gets the adapter's collaborators on each bind instead of at construction, so
        // the same holder can serve any row kind.
        holder.bind(items[position], listener, bannerAnalyticsListener, analyticsService, getRemoteConfigValueUseCase)
    }

    fun submitItems(data: List<HomeDataModel>) {
        // Replaces rather than merges: clearing first means an empty list leaves no rows, and the
        // elements are copied into this adapter's own list.
        items.clear()
        items.addAll(data)
        // No per-item diff is computed, so every visible row is rebound after any submit.
        notifyDataSetChanged()
    }

    class HomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Kept across binds so `bindWellSync` can unregister the callback it added for an earlier
         * item when this holder is recycled; null until the first banner bind.
         */
        private var pagerCallback: ViewPager2.OnPageChangeCallback? = null
        /**
         * Follows the same reuse rule as `pagerCallback`: the previous mediator is detached before
         * a new one is attached to the same pager and tabs.
         */
        private var tabMediator: TabLayoutMediator? = null

        fun bind(
                dataModel: HomeDataModel,
                listener: HomeItemClickListener,
                bannerAnalyticsListener: BannerAnalyticsListener,
                analyticsService: AnalyticsService,
                getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
        ) {
            // Each subtype goes to its own bind method; only the quick links, ready for pickup and
            // wellsync rows use the extra services.
            when (dataModel) {
                is HomeDataModel.HomeItem -> bindItem(dataModel, listener)
                is HomeDataModel.HomeImageItem -> bindImageItem(dataModel, listener)
                is HomeDataModel.HomeLoginItem -> bindLogin(dataModel, listener)
                is HomeDataModel.HomeCarouselItem -> bindCarousel(dataModel, listener)
                is HomeDataModel.HomeQuickLinksItem -> bindQuickLinks(dataModel, listener, analyticsService, getRemoteConfigValueUseCase)
                is HomeDataModel.HomeReadyForPickUp -> bindReadyForPickUp(dataModel, listener, analyticsService, getRemoteConfigValueUseCase)
                is HomeDataModel.HomeFinishSetup -> bindFinishSetup(dataModel, listener)
                is HomeDataModel.HomePrescriptionSetup -> bindPrescriptionSetup(dataModel, listener)
                is HomeDataModel.HomeWellSyncItem -> bindWellSync(dataModel, listener, bannerAnalyticsListener)
            }
        }

        private fun bindPrescriptionSetup(qr: HomeDataModel.HomePrescriptionSetup, listener: HomeItemClickListener) {
            // Shares this button id with `bindFinishSetup`; each of the two setup layouts contains
            // its own `finish_setup_add_button`.
            itemView.findViewById<Button>(R.id.finish_setup_add_button)
                .setOnClickListener { OnClick(listener, itemView, qr, it) }
        }

        private fun OnClick(listener: HomeItemClickListener, itemView: View, qr: HomeDataModel.HomePrescriptionSetup, view: View?) {
            // The title is resolved from the model's resource id at click time, using the model
            // captured when the row was bound.
            val title = itemView.resources.getString(qr.titleId)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun bindQuickLinks(
                qr: HomeDataModel.HomeQuickLinksItem,
                listener: HomeItemClickListener,
                analyticsService: AnalyticsService,
                getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
        ) {
            // Unwrap the injected context wrapper to reach its base context.
            val context = if (itemView.context is FragmentComponentManager.FragmentContextWrapper) {
                (itemView.context as ContextWrapper).baseContext
            } else {
                itemView.context
            }

            // Every listener is set again on each bind, replacing any set for an earlier row on
            // this recycled holder.
            itemView.findViewById<Button>(R.id.refill_button)
                .setOnClickListener { onRefillClick(analyticsService, listener, context, it) }

            // Preferences are read again on every bind from the unwrapped context, so a changed
            // reminder or RxSense setting shows the next time this row binds.
            val sharedPreferences = DefaultPreferencesProvider.getDefaultSharedPreferences(context)
            val appPreferences = AppPreferences(sharedPreferences)
            val isReminderFeatureEnabled = appPreferences.isReminderFeature()
            val remindersButton = itemView.findViewById<Button>(R.id.reminders_button)
            val reminderLayout = itemView.findViewById<LinearLayout>(R.id.reminder_layout)
            // Reminders show only when the feature flag is on and the model says the user is
            // logged in; when the flag is off no click listener is set, since the layout is
            // hidden.
            if (isReminderFeatureEnabled) {
                reminderLayout.visibility = if (qr.loggedIn) View.VISIBLE else View.GONE
                remindersButton.setOnClickListener { onRemindersClick(listener, context, it) }
            } else {
                reminderLayout.visibility = View.GONE
            }

            itemView.findViewById<Button>(R.id.transfer_button)
                .setOnClickListener { onTransferClick(analyticsService, listener, context, it) }

            itemView.findViewById<Button>(R.id.locations_button)
                .setOnClickListener { onLocationsClick(analyticsService, listener, context, it) }

            // Save button visibility is driven by a remote config flag.
            val saveButton = itemView.findViewById<Button>(R.id.save_button)
            if (getRemoteConfigValueUseCase.isQuickLinkSaveButtonEnabled()) {
                saveButton.visibility = View.VISIBLE
                // The icon choice depends on a separate preference: `ic_save` when `isRxSenseId`
                // is true, otherwise `ic_save_old`, placed as the top compound drawable.
                val saveButtonDrawable = if (appPreferences.isRxSenseId()) R.drawable.ic_save else R.drawable.ic_save_old
                saveButton.setCompoundDrawablesWithIntrinsicBounds(0, saveButtonDrawable, 0, 0)
                saveButton.setOnClickListener { onSaveClick(analyticsService, listener, context, it) }
            } else {
                saveButton.visibility = View.GONE
            }
        }

        private fun onRemindersClick(
            listener: HomeItemClickListener,
            context: Context,
            it: View?
        ) {
            // Unlike the other quick link handlers, this one sends no analytics event before
            // notifying the listener.
            val title = context.getString(R.string.quick_opt_reminders)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun onTransferClick(
            analyticsService: AnalyticsService,
            listener: HomeItemClickListener,
            context: Context,
            it: View?
        ) {
            // Each tracking handler logs its own button event against the `HOME` screen first,
            // then emits the localized quick link title.
            analyticsService.trackButtonClick(AnalyticsEvent.HOME_SCREEN_QUICKLINK_TRANSFER_BUTTON, PharmacyScreen.HOME)
            val title = context.getString(R.string.quick_opt_transfer)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun onLocationsClick(
            analyticsService: AnalyticsService,
            listener: HomeItemClickListener,
            context: Context,
            it: View?
        ) {
            analyticsService.trackButtonClick(AnalyticsEvent.HOME_SCREEN_QUICKLINK_FINDPHARMACY_BUTTON, PharmacyScreen.HOME)
            val title = context.getString(R.string.quick_opt_locations)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun onSaveClick(
            analyticsService: AnalyticsService,
            listener: HomeItemClickListener,
            context: Context,
            it: View?
        ) {
            analyticsService.trackButtonClick(AnalyticsEvent.HOME_SCREEN_QUICKLINK_SAVE_BUTTON, PharmacyScreen.HOME)
            val title = context.getString(R.string.quick_opt_save)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun onRefillClick(
            analyticsService: AnalyticsService,
            listener: HomeItemClickListener,
            context: Context,
            it: View?
        ) {
            analyticsService.trackButtonClick(AnalyticsEvent.HOME_SCREEN_QUICKLINK_REFILL_BUTTON, PharmacyScreen.HOME)
            val title = context.getString(R.string.quick_opt_refill)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun bindReadyForPickUp(
                qr: HomeDataModel.HomeReadyForPickUp,
                listener: HomeItemClickListener,
                analyticsService: AnalyticsService,
                getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
        ) {
            val promoBannerView = itemView.findViewById<TextView>(R.id.banner_promo)
            // The banner shows only when it exists and `enabled` is exactly true; a null banner or
            // a null flag hides it.
            if (qr.promoBanner?.enabled == true) {
                promoBannerView.visibility = View.VISIBLE
                promoBannerView.text = qr.promoBanner.message
                // Text falls back to black, while the background and stroke below fall back to
                // blue.
                promoBannerView.setTextColor(parseColorOrDefault(qr.promoBanner.textColor, Color.BLACK))

                // Converts 5 dp to pixels for the current display; at density 2.0 this gives 10
                // px.
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    itemView.context.resources.displayMetrics
                )

                val backgroundDrawable = GradientDrawable()
                backgroundDrawable.shape = GradientDrawable.RECTANGLE
                backgroundDrawable.setColor(parseColorOrDefault(qr.promoBanner.backgroundColor, Color.BLUE))
                backgroundDrawable.cornerRadius = cornerRadius
                // A 1 dp stroke, truncated to whole pixels: density 1.5 gives 1.5, stored as 1.
                backgroundDrawable.setStroke(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1f,
                        itemView.context.resources.displayMetrics
                    ).toInt(),
                    parseColorOrDefault(qr.promoBanner.strokeColor, Color.BLUE)
                )

                promoBannerView.background = backgroundDrawable
            } else {
                promoBannerView.visibility = View.GONE
            }

            val readyForPickupRecyclerView = itemView.findViewById<RecyclerView>(R.id.ready_recycler_view)
            // A new adapter is built on every bind, with prescriptions sorted largest amount
            // first, so rebinding discards any state the inner list held.
            readyForPickupRecyclerView.adapter = ReadyPrescriptionsAdapter(qr.rxListGroupModel.sortedWith(ReadyRxAmountComparator()), qr.checkinInfo, qr.storeCheckinInfoMap, getRemoteConfigValueUseCase, listener, analyticsService)
            readyForPickupRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
        }

        private fun parseColorOrDefault(hexString: String?, defaultColor: Int): Int {
            return try {
                // Null or blank input returns the default before parsing; text that
                // `Color.parseColor` rejects, such as "#12", throws `IllegalArgumentException` and
                // also yields `defaultColor`.
                if (!hexString.isNullOrBlank()) Color.parseColor(hexString) else defaultColor
            } catch (e: IllegalArgumentException) {
                defaultColor
            }
        }

        // Orders ready prescriptions by amount, largest first.
        class ReadyRxAmountComparator : Comparator<Any> {
            override fun compare(o1: Any?, o2: Any?): Int {
                // The arguments are read swapped, which reverses `compareValues`: amounts 10 (o1)
                // and 30 (o2) give `compareValues(30, 10)` > 0, so 30 sorts first. Any element
                // that is not a `ReadyRxModel` makes the cast throw.
                val amount1 = (o2 as ReadyRxModel).amount
                val amount2 = (o1 as ReadyRxModel).amount
                return compareValues(amount1, amount2)
            }
        }

        private fun bindCarousel(
            qr: HomeDataModel.HomeCarouselItem,
            listener: HomeItemClickListener
        ) {
            val rv = itemView.findViewById<RecyclerView>(R.id.carousel_recycler_view)
            // A fresh carousel adapter is created on each bind from the model's carousel data.
            rv.adapter = CarouselAdapter(qr.carouselData)

            // Unwrap the injected context wrapper to reach its base context.
            val context = if (itemView.context is FragmentComponentManager.FragmentContextWrapper) {
                (itemView.context as ContextWrapper).baseContext
            } else {
                itemView.context
            }

            // The layout manager uses the raw item context, while the see-all title is looked up
            // in the unwrapped one.
            rv.layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL, false
            )

            itemView.findViewById<Button>(R.id.btn_see_all).apply {
                // The OR keeps the button's existing paint flags and adds underlining.
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                setOnClickListener { onSeeAllTitleClick(listener, context, it) }
            }
        }

        private fun onSeeAllTitleClick(listener: HomeItemClickListener, context: Context, view: View) {
            // Emits the see-all title as the action, resolved from the context unwrapped in
            // `bindCarousel`.
            val title = context.getString(R.string.see_all_title)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun bindWellSync(
                dataModel: HomeDataModel.HomeWellSyncItem,
                listener: HomeItemClickListener,
                bannerAnalyticsListener: BannerAnalyticsListener
        ) {
            val viewPager = itemView.findViewById<ViewPager2>(R.id.banner_view_pager)
            val tabLayout = itemView.findViewById<TabLayout>(R.id.tab_layout)

            // A fresh pager adapter on each bind; its banner clicks reach the home listener
            // through `BannerClickAdapter`.
            viewPager.adapter = BannerPagerAdapter(dataModel.banners, BannerClickAdapter(listener))

            // Replace the page callback so it reports the banners of the item bound now.
            pagerCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
            pagerCallback = BannerPageCallback(dataModel, bannerAnalyticsListener).also {
                viewPager.registerOnPageChangeCallback(it)
            }

            // Detaching first releases the old mediator from the pager before the new one
            // attaches, so the tabs follow only the current adapter.
            tabMediator?.detach()
            tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                setTabDescription(tab, position)
            }.also { it.attach() }
        }

        private fun setTabDescription(tab: TabLayout.Tab, position: Int) {
            // Positions are zero-based, so the first tab is labelled "Banner ad 1".
            tab.view.contentDescription = "Banner ad ${position + 1}"
        }

        class BannerPageCallback(
                private val item: HomeDataModel.HomeWellSyncItem,
                private val bannerAnalyticsListener: BannerAnalyticsListener
        ) : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // `getOrNull` returns null for a position beyond the banner list instead of
                // throwing, so only existing banners are reported as displayed.
                val currentBannerItem = item.banners.getOrNull(position)
                if (currentBannerItem != null) {
                    bannerAnalyticsListener.onBannerDisplayed(currentBannerItem)
                }
            }
        }

        private fun bindFinishSetup(qr: HomeDataModel.HomeFinishSetup, listener: HomeItemClickListener) {
            // Same button id as in `bindPrescriptionSetup`, looked up in the finish setup layout
            // instead.
            itemView.findViewById<Button>(R.id.finish_setup_add_button)
                    .setOnClickListener { OnFinishSetupClick(listener, itemView, qr, it) }
        }

        private fun OnFinishSetupClick(listener: HomeItemClickListener, itemView: View, qr: HomeDataModel.HomeFinishSetup, view: View?) {
            // Resolves the title from the model captured at bind, so the action matches the row
            // that was bound.
            val title = itemView.resources.getString(qr.titleId)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun bindImageItem(image: HomeDataModel.HomeImageItem, listener: HomeItemClickListener) {
            val titleButton = itemView.findViewById<Button>(R.id.title)
            titleButton?.text = image.title
            // The left drawable is the item's icon and the right one a caret; 0 leaves top and
            // bottom empty.
            titleButton?.setCompoundDrawablesWithIntrinsicBounds (image.iconDrawable, 0, R.drawable.icon_caret_right, 0)
            titleButton.setOnClickListener {
                OnImageItemClick(listener, image, it)
            }
        }

        private fun OnImageItemClick(listener: HomeItemClickListener, image: HomeDataModel.HomeImageItem, view: View?) {
            // Unlike the other rows, the title sent is the model's string itself, not a resource
            // id.
            listener.onItemClicked(HomeAction.TitleAction(image.title))
        }
        private fun bindItem(item: HomeDataModel.HomeItem, listener: HomeItemClickListener) {
            val titleButton = itemView.findViewById<Button>(R.id.title)
            // Resolved here for display and again in `OnItemClick` for the action, from the same
            // resource id.
            titleButton?.text =  itemView.resources.getString(item.titleId)
            titleButton.setOnClickListener {
                OnItemClick(listener, itemView, item, it)
            }
        }

        private fun OnItemClick(listener: HomeItemClickListener, itemView: View, item: HomeDataModel.HomeItem, view: View?) {
            val title = itemView.resources.getString(item.titleId)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun bindLogin(login: HomeDataModel.HomeLoginItem, listener: HomeItemClickListener) {
            val loginButton = itemView.findViewById< Button>(R.id.button_login)
            // Login shows `titleId` and signup shows `subtitleId`, and each click sends back the
            // same string its button shows.
            loginButton?.text =  itemView.resources.getString(login.titleId)
            loginButton?.setOnClickListener {
                OnLoginClick(listener, itemView, login, it)
            }

            val signup = itemView.findViewById< Button>(R.id.button_signup)
            signup?.text =  itemView.resources.getString(login.subtitleId)
            signup?.setOnClickListener {
                OnSignupClick(listener, itemView, login, it)
            }
        }

        private fun OnSignupClick(listener: HomeItemClickListener, itemView: View, login: HomeDataModel.HomeLoginItem, view: View?) {
            val title = itemView.resources.getString(login.subtitleId)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }

        private fun OnLoginClick(listener: HomeItemClickListener, itemView: View, login: HomeDataModel.HomeLoginItem, view: View?) {
            val title = itemView.resources.getString(login.titleId)
            listener.onItemClicked(HomeAction.TitleAction(title))
        }
    }

    /**
     * Bridges the banner pager's `FragmentScreen` callback to the home listener, wrapping the
     * clicked banner in `HomeAction.BannerAction` instead of a title.
     */
    class BannerClickAdapter(private val listener: HomeItemClickListener) : FragmentScreen<MarketingBanner> {
        override fun onItemClicked(selectedItem: MarketingBanner) {
            listener.onItemClicked(HomeAction.BannerAction(selectedItem))
        }
    }

}
