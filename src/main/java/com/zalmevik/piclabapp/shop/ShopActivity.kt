/*
 * Shows a shop screen: a RecyclerView of shop items from ShopViewModel, topped by a subscription
 * banner whose ViewPager auto-advances on the main thread. The view model's shopItems list feeds
 * the adapter, and row taps go back to onItemClicked. The view model answers with purchase or
 * promoted-app events, which the activity carries out. The view model is initialised only after
 * billing has loaded, and prices reach the holders through the activity acting as PriceProvider.
 * Each row type has its own holder on a shared base that stores the bound item and forwards row
 * clicks.
 */
package com.zalmevik.piclabapp.shop

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ads.banner.BannerContainerView
import com.zalmevik.piclabapp.databinding.ActivityShopBinding
import com.zalmevik.piclabapp.databinding.AdapterShopItemBinding
import com.zalmevik.piclabapp.databinding.AdapterShopTitleBinding
import com.zalmevik.piclabapp.databinding.AdapterSubscribeProBinding
import com.zalmevik.piclabapp.ui.BaseActivity
import com.zalmevik.piclabapp.util.GradientSpan
import com.zalmevik.piclabapp.util.layoutInflater
import com.zalmevik.piclabapp.util.setMargins
import com.squareup.picasso.Picasso
import org.koin.android.architecture.ext.viewModel
import org.koin.android.ext.android.inject

class ShopActivity : BaseActivity(), PriceProvider {
    companion object {
        /**
         * Delay in milliseconds between automatic banner page changes, so a page turns every three
         * seconds.
         */
        private const val AUTO_SWIPE_INTERVAL = 3000L
    }

    /**
     * Both the view model and the navigator are resolved lazily through Koin on first access.
     */
    private val shopViewModel by viewModel<ShopViewModel>()
    private val navigator by inject<Navigator>()
    private lateinit var binding: ActivityShopBinding

    /**
     * Built when the activity is constructed, with the activity as PriceProvider; clicks from
     * every holder type end up in onItemClicked.
     */
    private val adapter = Adapter(this) {
        shopViewModel.onItemClicked(it)
    }

    private val autoSwipeHandler = Handler(Looper.getMainLooper())

    /**
     * Reposts itself after each swipe, so the loop keeps running until onDestroy removes the
     * pending callback.
     */
    private val swipeNextRunnable = Runnable {
        adapter.swipeNext()
        scheduleNextBannerSwipe()
    }

    private fun scheduleNextBannerSwipe() {
        autoSwipeHandler.postDelayed(swipeNextRunnable, AUTO_SWIPE_INTERVAL)
    }

    private fun setupBanner() {
        binding.bannerContainer.listener = object : BannerContainerView.AdStateListener {
            override fun adsEnabled() {
            }

            override fun adsDisabled() {
                // Clears all four margins of the list once the banner container reports ads
                // disabled; the enabled callback changes nothing.
                binding.recyclerview.setMargins(0, 0, 0, 0)
            }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerview.apply {
            layoutManager = LinearLayoutManager(this@ShopActivity)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(CustomDivider(this@ShopActivity))
            adapter = this@ShopActivity.adapter
        }
    }

    private fun setupViewModel() {
        shopViewModel.apply {
            // Null emissions are ignored, so the list keeps showing its previous items.
            shopItems.observe(this@ShopActivity) { if (it != null) adapter.data = it }
            purchase.observe(this@ShopActivity) {
                purchase(it)
            }
            openPromotedApp.observe(this@ShopActivity) { packageName ->
                navigator.openApp(this@ShopActivity, packageName)
            }
        }
    }

    /**
     * The view model is initialised here rather than in onCreate, with the launching intent's data
     * URI, which may be null.
     */
    override fun onBillingLoaded() {
        shopViewModel.init(intent?.data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be assigned before the setup calls below, since each one reads it.
        binding = ActivityShopBinding.inflate(layoutInflater).also { setContentView(it.root) }
        setupRecyclerView()
        setupViewModel()
        // The loop starts before any banner row exists; until then swipeNext finds no pager and
        // only resets its index to 0.
        scheduleNextBannerSwipe()
        setupBanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The handler runs on the main looper, so without this the pending swipe would still fire
        // after the activity is gone.
        autoSwipeHandler.removeCallbacks(swipeNextRunnable)
    }

    class Adapter(
        private val priceProvider: PriceProvider,
        private val click: (ShopItem) -> Unit
    ) : RecyclerView.Adapter<Holder<out ShopItem>>() {
        companion object {
            const val TYPE_BANNER = 0
            const val TYPE_IAP = 1
            const val TYPE_TITLE = 2
            const val TYPE_APP = 3
        }

        /**
         * Set whenever a banner holder is created; only the most recently created pager is
         * auto-swiped.
         */
        private var bannerViewPager: ViewPager? = null
        /**
         * Counts only the auto-swipe's own advances, not pages the user swipes to by hand.
         */
        private var currentPosition = 0

        var data = listOf<ShopItem>()
            set(value) {
                field = value
                // Every data change rebinds the whole list, with no diffing.
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun getItemViewType(position: Int): Int {
            // This when has no else branch, so it compiles only because these four cases cover
            // every ShopItem subtype.
            return when (data[position]) {
                is ShopItem.BannerItem -> TYPE_BANNER
                is ShopItem.IapItem -> TYPE_IAP
                is ShopItem.PromotedAppsTitle -> TYPE_TITLE
                is ShopItem.PromotedAppItem -> TYPE_APP
            }
        }

        override fun onBindViewHolder(holder: Holder<out ShopItem>, position: Int) {
            holder.bind(data[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): Holder<out ShopItem> {
            // IAP and promoted-app rows share one layout and differ only in the holder that binds
            // it.
            return when (viewType) {
                TYPE_BANNER -> {
                    val binding =
                        AdapterSubscribeProBinding.inflate(parent.layoutInflater, parent, false)
                    bannerViewPager = binding.pager
                    BannerHolder(binding, click, priceProvider)
                }
                TYPE_TITLE -> {
                    val binding =
                        AdapterShopTitleBinding.inflate(parent.layoutInflater, parent, false)
                    TitleHolder(binding, click)
                }
                TYPE_IAP, TYPE_APP -> {
                    val binding =
                        AdapterShopItemBinding.inflate(parent.layoutInflater, parent, false)
                    if (viewType == TYPE_IAP) IapHolder(binding, click, priceProvider)
                    else AppHolder(binding, click)
                }
                else -> {
                    throw IllegalArgumentException("Unknown viewType: $viewType")
                }
            }
        }

        /**
         * Wraps around: with 3 pages and index 2, the index becomes 3, which is not below 3, so it
         * resets to 0. With no pager the count is 0, so the index stays 0 and no page is set.
         */
        fun swipeNext() {
            currentPosition++
            if (currentPosition >= (bannerViewPager?.adapter?.count ?: 0)) currentPosition = 0
            bannerViewPager?.setCurrentItem(currentPosition, true)
        }
    }

    abstract class Holder<T : ShopItem>(
        itemView: View,
        click: (T) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Null until the first bind, so taps before binding do nothing.
         */
        protected var item: T? = null

        init {
            itemView.setOnClickListener { item?.apply { click(this) } }
        }

        /**
         * The item is stored before bindInternal so that click listeners made in subclass init
         * blocks see the current row.
         */
        @Suppress("UNCHECKED_CAST")
        fun bind(item: ShopItem) {
            this.item = item as? T ?: throw IllegalArgumentException("What are you? $item")
            bindInternal(item as T)
        }

        abstract fun bindInternal(item: T)
    }

    class BannerHolder(
        private val binding: AdapterSubscribeProBinding,
        click: (ShopItem.BannerItem) -> Unit,
        private val priceProvider: PriceProvider
    ) : Holder<ShopItem.BannerItem>(binding.root, click) {

        /**
         * A tap on any gallery page reports the whole banner item, not the page that was tapped.
         */
        private val adapter = GalleryAdapter {
            item?.apply(click)
        }

        init {
            binding.pager.adapter = adapter
            binding.subscribeButton.setOnClickListener { item?.apply(click) }
            // Finishes the host only when the holder's context is an Activity; otherwise the tap
            // does nothing.
            binding.back.setOnClickListener { (itemView.context as? Activity)?.finish() }
        }

        override fun bindInternal(item: ShopItem.BannerItem) {
            adapter.data = item.pages
            // Button text is whatever the price provider returns for the banner's sku.
            binding.subscribeButton.text = priceProvider.price(item.sku)
        }
    }

    class TitleHolder(
        private val binding: AdapterShopTitleBinding,
        click: (ShopItem.PromotedAppsTitle) -> Unit
    ) : Holder<ShopItem.PromotedAppsTitle>(binding.root, click) {

        /**
         * Left empty because the title text is fixed and set once in init.
         */
        override fun bindInternal(item: ShopItem.PromotedAppsTitle) {
        }

        init {
            // Highlights the publisher name inside the title with a gradient
            val source = itemView.context.getString(R.string.more_great_apps)
            // The string resource must contain the highlighted phrase; otherwise indexOf returns
            // -1 and setSpan throws.
            val startIndex = source.indexOf("ACME STUDIO")
            val text = SpannableString(source)
            // The span ends 11 characters after the start, the length of the highlighted phrase,
            // and uses no span flags.
            text.setSpan(
                GradientSpan(itemView.context, "ACME STUDIO"),
                startIndex,
                startIndex + 11,
                0
            )
            (itemView as TextView).text = text
        }

    }

    class AppHolder(
        private val binding: AdapterShopItemBinding,
        click: (ShopItem.PromotedAppItem) -> Unit
    ) : Holder<ShopItem.PromotedAppItem>(binding.root, click) {
        override fun bindInternal(item: ShopItem.PromotedAppItem) {
            // Picasso loads the icon asynchronously into the recycled image view.
            Picasso.get().load(item.app.icon).into(binding.image)
            binding.apply {
                title.setText(item.app.name)
                description.setText(item.app.description)
                action.setText(R.string.get)
            }
        }
    }

    class IapHolder(
        private val binding: AdapterShopItemBinding,
        click: (ShopItem.IapItem) -> Unit,
        private val priceProvider: PriceProvider
    ) : Holder<ShopItem.IapItem>(binding.root, click) {
        override fun bindInternal(item: ShopItem.IapItem) {
            binding.apply {
                Picasso.get().load(item.image).into(binding.image)
                title.setText(item.title)
                // API 24 and above takes the mode flag; older versions use the single-argument
                // call. Both render the string resource's HTML markup.
                description.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    Html.fromHtml(itemView.context.getString(item.desc), Html.FROM_HTML_MODE_LEGACY)
                else
                    Html.fromHtml(itemView.context.getString(item.desc))

                // Action button shows the price for the item's sku instead of a fixed label.
                action.text = priceProvider.price(item.sku)
            }
        }
    }

    class GalleryAdapter(private val click: (ShopItem.ProSubscriptionPage) -> Unit) :
        PagerAdapter() {

        var data = listOf<ShopItem.ProSubscriptionPage>()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * instantiateItem returns the page view itself, so the key object and the view are
         * compared directly.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

        override fun getCount() = data.size

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Removes the page's view from the pager when it leaves the pager's kept range.
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated unattached, then added to the container below so the pager can remove it
            // later in destroyItem.
            val view = container.layoutInflater.inflate(R.layout.adapter_pro_page, container, false)
            val page = data[position]
            view.findViewById<ImageView>(R.id.pageImage).apply { setImageResource(page.image) }
            // Each page passes itself to the click callback, though BannerHolder's callback
            // reports its banner item instead.
            view.setOnClickListener { click(page) }
            // The page is appended; the pager keeps track of page order itself.
            container.addView(view)
            return view
        }
    }

    /**
     * Delegates to getPrice for the activity's PriceProvider role, which both the banner and IAP
     * holders call during binding.
     */
    override fun price(sku: String): String = getPrice(sku)
}
