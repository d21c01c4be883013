/*
 * Lets the user crop and frame the bitmap cached under "main_image" in the image loader's memory
 * cache, then hands off to the editor. onCreate wires everything up: a horizontal list of solid
 * colours and textures sets the image background, five crop buttons set an aspect ratio code on
 * the image view, and two bottom panels slide in and out. The two panels are never left visible
 * together, and the image layout shifts by 48dp while they move. When the user taps next,
 * editPhoto may re-render the view into the same cache key before navigating, so the editor reads
 * the cropped and framed result.
 */
package com.zalmevik.piclabapp.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.TranslateAnimation
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalmevik.piclabapp.Navigator
import com.zalmevik.piclabapp.R
import com.zalmevik.piclabapp.ads.banner.BannerContainerView
import com.zalmevik.piclabapp.tasks.SetCurrentImageTask
import com.zalmevik.piclabapp.util.DesignUtils
import com.zalmevik.piclabapp.util.setMargins
import com.davemorrissey.labs.subscaleview.ImageSource
import com.nostra13.universalimageloader.core.ImageLoader

import it.sephiroth.android.library.widget.AbsHListView
import it.sephiroth.android.library.widget.HListView

import java.io.IOException

import timber.log.Timber

class InstasizeCropActivity : BaseActivity() {

    /**
     * Twenty hex colour entries. onCreate appends "background_1" to "background_20" after them, so
     * the adapter shows 40 items, colours first. Both the adapter and the click listener treat
     * entries starting with "#" as colours and all others as texture names.
     */
    private val mBackgrounds = object : ArrayList<String>() {
        init {
            add("#ffffff")
            add("#000000")
            add("#38d8f9")
            add("#ff6941")
            add("#ff4b86")
            add("#4bff60")
            add("#ff2f2f")
            add("#fd54ff")
            add("#0d8b9a")
            add("#18508f")
            add("#b2b2b2")
            add("#5e5e5e")
            add("#5998ff")
            add("#fffc25")
            add("#ff81b6")
            add("#94371b")
            add("#34a900")
            add("#ff227a")
            add("#ff921d")
            add("#12eace")
        }
    }

    private var mAddBorderButton: Button? = null
    private var mCropSizeButton: Button? = null
    private var mImage: FlexibleImageView? = null
    private var mImageLayout: FrameLayout? = null

    private var mImageAnimSlideDown: Animation? = null
    private var mImageAnimSlideFromBottom: Animation? = null
    private var mMenuAnimSlideDown: Animation? = null
    private var mMenuAnimSlideFromBottom: Animation? = null
    private var mSelectedCropView: LinearLayout? = null
    /**
     * Set to true by the first crop-size tap and never reset. It decides whether editPhoto always
     * re-renders the image, and whether a background tap first calls setAspectRatio(-1).
     */
    private var aspectRatioSelected = false

    /**
     * The cached "main_image" is overwritten only when a crop was chosen or the image is zoomed.
     * Otherwise the bitmap this screen loaded stays in the cache unchanged. A background picked
     * without a crop or zoom is therefore not rendered into it.
     */
    private fun editPhoto() {
        if (mImage == null) return
        if (aspectRatioSelected) {
            ImageLoader.getInstance().memoryCache.put(
                "main_image", loadBitmapFromView(mImage!!, false))
        } else if (mImage!!.isZoomed) {
            ImageLoader.getInstance().memoryCache.put(
                "main_image", loadBitmapFromView(mImage!!, true))
        }
        // Assigning the params back goes through setLayoutParams, which requests a new layout pass
        // for the image view.
        mImage!!.layoutParams = mImage!!.layoutParams
        // ratio is a nullable Int. It stays null only if mImage is null, which the early return
        // already rules out.
        var ratio: Int? = mImage?.aspectRatio
        // -2 tells the editor that the aspect ratio was left untouched
        if (mImage?.isAspectRatioChanged == false) {
            ratio = -2
        }
        Navigator(SetCurrentImageTask()).editPhoto(this, ratio)
    }

    /**
     * Allocates an ARGB_8888 bitmap the size of the view and draws the whole view into it, so the
     * background colour or texture is part of the result. Bitmap.createBitmap throws if the view
     * has not been measured yet (width or height 0).
     */
    private fun loadBitmapFromView(v: View, isZoomed: Boolean): Bitmap {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        // On the unzoomed path the view is laid out again at origin with its current size before
        // drawing. The zoomed path draws with the layout it already has.
        if (!isZoomed) v.layout(0, 0, v.width, v.height)
        v.draw(c)
        return b
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instasize_crop)
        // With COUNT_TEXTURE = 20 this appends "background_1" through "background_20". These names
        // resolve to drawable thumbnails in the adapter and to assets/backgrounds/<name>.jpg on
        // click.
        for (i in 1..COUNT_TEXTURE) {
            mBackgrounds.add("background_" + i)
        }
        (findViewById<View>(R.id.title) as TextView).setText(R.string.title_activity_instasize_crop)
        mAddBorderButton = findViewById<View>(R.id.add_border_button) as Button
        mCropSizeButton = findViewById<View>(R.id.crop_size_button) as Button
        mImage = findViewById<View>(R.id.imageView) as FlexibleImageView
        mImageLayout = findViewById<View>(R.id.image_layout) as FrameLayout
        // If nothing is cached the activity finishes. finish() does not return from onCreate, so
        // the remaining setup below still runs.
        val bitmap = ImageLoader.getInstance().memoryCache.get("main_image")
        if (bitmap != null) {
            mImage?.setImage(ImageSource.bitmap(bitmap))
        } else {
            finish()
        }
        mImage?.resetZoom()
        val backgroundList = findViewById<View>(R.id.backgroundList) as HListView
        backgroundList.setHeaderDividersEnabled(true)
        backgroundList.setFooterDividersEnabled(true)
        backgroundList.setAdapter(BackgroundAdapter(this, mBackgrounds))
        // A colour entry such as "#38d8f9" is parsed and set as the view's background colour. A
        // texture entry such as "background_3" is opened from assets as
        // "backgrounds/background_3.jpg" and set as the background drawable. If the asset cannot
        // be read, the IOException is logged and the previous background stays.
        backgroundList.setOnItemClickListener { adapterView, view, i, l ->
            if (!aspectRatioSelected) {
                mImage?.setAspectRatio(-1)
            }
            val item = adapterView.getItemAtPosition(i) as String
            if (item.startsWith("#")) {
                mImage?.setBackgroundColor(Color.parseColor(adapterView.getItemAtPosition(i) as String))
            } else {
                try {
                    // use closes the asset stream once the drawable has been decoded.
                    val d = assets.open("backgrounds/$item.jpg").use { Drawable.createFromStream(it, null) }
                    mImage?.background = d
                } catch (e: IOException) {
                    Timber.e(e)
                }

            }
        }
        // Only one crop option is highlighted at a time. The previously selected view gets the
        // white rect and grey text back, and the tapped view gets the blue rect and accent text.
        // Each layout is expected to hold the icon at child 0 and the label at child 1.
        val aspectRatioClickListener = View.OnClickListener { v ->
            aspectRatioSelected = true
            if (mSelectedCropView != null) {
                mSelectedCropView?.getChildAt(0)?.setBackgroundResource(R.drawable.white_rect)
                (mSelectedCropView?.getChildAt(1) as? TextView)?.setTextColor(
                    ContextCompat.getColor(this, R.color.menu_gray))
            }
            mSelectedCropView = v as? LinearLayout
            mSelectedCropView?.getChildAt(0)?.setBackgroundResource(R.drawable.blue_rect);
            (mSelectedCropView?.getChildAt(1) as TextView).setTextColor(
                ContextCompat.getColor(this, R.color.accent));
            // The ratio codes passed to the image view are 1:1 → 2, 3:4 → 3, 4:3 → 1, 4:5 → 4 and
            // 5:4 → 0. Any other id leaves the ratio as it was, though it still updates the
            // highlight and the flag.
            when (v.getId()) {
                R.id.crop_1_1 -> mImage?.setAspectRatio(2)
                R.id.crop_3_4 -> mImage?.setAspectRatio(3)
                R.id.crop_4_3 -> mImage?.setAspectRatio(1)
                R.id.crop_4_5 -> mImage?.setAspectRatio(4)
                R.id.crop_5_4 -> mImage?.setAspectRatio(0)
                else -> {
                }
            }
        }
        findViewById<View>(R.id.crop_5_4).setOnClickListener(aspectRatioClickListener)
        findViewById<View>(R.id.crop_4_3).setOnClickListener(aspectRatioClickListener)
        findViewById<View>(R.id.crop_1_1).setOnClickListener(aspectRatioClickListener)
        findViewById<View>(R.id.crop_3_4).setOnClickListener(aspectRatioClickListener)
        findViewById<View>(R.id.crop_4_5).setOnClickListener(aspectRatioClickListener)

        val ctx = this
        // The slide-in only clears the animation on both panels when it ends, and leaves their
        // visibility as the click handlers set it.
        mMenuAnimSlideFromBottom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_from_bottom_3)
        mMenuAnimSlideFromBottom?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                findViewById<View>(R.id.background_list_layout).clearAnimation()
                findViewById<View>(R.id.crop_list_layout).clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
        // Hiding is deferred to the end of the slide-down. A panel stays VISIBLE for the 200ms
        // animation, and then both panels become GONE.
        mMenuAnimSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_2)
        mMenuAnimSlideDown?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                findViewById<View>(R.id.background_list_layout).setVisibility(View.GONE)
                findViewById<View>(R.id.crop_list_layout).setVisibility(View.GONE)
                findViewById<View>(R.id.background_list_layout).clearAnimation()
                findViewById<View>(R.id.crop_list_layout).clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
        // Moves the image layout from 48dp below its place up to its place over 200ms. Fill before
        // and after keep the offset applied at both ends, and clearAnimation removes the offset
        // when the animation ends.
        mImageAnimSlideFromBottom = TranslateAnimation(Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, DesignUtils.dpToPx(ctx, 48).toFloat(),
            Animation.ABSOLUTE, 0.0f)
        mImageAnimSlideFromBottom!!.setDuration(200)
        mImageAnimSlideFromBottom?.setFillEnabled(true)
        mImageAnimSlideFromBottom?.setFillBefore(true)
        mImageAnimSlideFromBottom?.setFillAfter(true)
        mImageAnimSlideFromBottom?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                mImageLayout?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
        // The reverse of the slide-in: it moves the image layout from its place down by 48dp over
        // 200ms, and the animation is cleared when it ends.
        mImageAnimSlideDown = TranslateAnimation(Animation.ABSOLUTE, 0.0f,
            Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
            DesignUtils.dpToPx(ctx, 48).toFloat())
        mImageAnimSlideDown!!.setDuration(200)
        mImageAnimSlideDown?.setFillEnabled(true)
        mImageAnimSlideDown?.setFillBefore(true)
        mImageAnimSlideDown?.setFillAfter(true)
        mImageAnimSlideDown?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                mImageLayout?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
        // If the background panel is hidden, it is shown and the crop panel is hidden, with this
        // button highlighted. The image slides only when neither panel was open, so switching from
        // the crop panel to this one does not move it. A second tap slides the panel and the image
        // down.
        mAddBorderButton?.setOnClickListener {
            if (findViewById<View>(R.id.background_list_layout).getVisibility() == View.GONE) {
                if (findViewById<View>(R.id.crop_list_layout).getVisibility() == View.GONE) {
                    mImageLayout?.startAnimation(mImageAnimSlideFromBottom)
                }
                findViewById<View>(R.id.background_list_layout).setVisibility(View.VISIBLE)
                findViewById<View>(R.id.crop_list_layout).setVisibility(View.GONE)
                mAddBorderButton?.setTextColor(ContextCompat.getColor(ctx, R.color.accent));
                mCropSizeButton?.setTextColor(ContextCompat.getColor(ctx, R.color.menu_gray));
                findViewById<View>(R.id.background_list_layout).startAnimation(mMenuAnimSlideFromBottom)
            } else {
                mAddBorderButton?.setTextColor(ContextCompat.getColor(ctx, R.color.menu_gray));
                findViewById<View>(R.id.background_list_layout).startAnimation(mMenuAnimSlideDown)
                mImageLayout?.startAnimation(mImageAnimSlideDown)
            }
        }
        // This mirrors the border button with the roles of the two panels swapped. The image moves
        // only when going from no panel to one panel, or from one panel back to none.
        mCropSizeButton?.setOnClickListener {
            if (findViewById<View>(R.id.crop_list_layout).getVisibility() == View.GONE) {
                if (findViewById<View>(R.id.background_list_layout).getVisibility() == View.GONE) {
                    mImageLayout?.startAnimation(mImageAnimSlideFromBottom)
                }
                findViewById<View>(R.id.background_list_layout).setVisibility(View.GONE)
                findViewById<View>(R.id.crop_list_layout).setVisibility(View.VISIBLE)
                mAddBorderButton?.setTextColor(ContextCompat.getColor(ctx, R.color.menu_gray));
                mCropSizeButton?.setTextColor(ContextCompat.getColor(ctx, R.color.accent));
                findViewById<View>(R.id.crop_list_layout).startAnimation(mMenuAnimSlideFromBottom)
            } else {
                mCropSizeButton?.setTextColor(ContextCompat.getColor(ctx, R.color.menu_gray));
                findViewById<View>(R.id.crop_list_layout).startAnimation(mMenuAnimSlideDown)
                mImageLayout?.startAnimation(mImageAnimSlideDown)
            }
        }
        findViewById<View>(R.id.back).setOnClickListener {
            // Пользователь нажал на кнопку НАЗАД (закрыть)
            ctx.finish()
        }
        findViewById<View>(R.id.next).setOnClickListener { editPhoto() }
        // When ads are disabled, the bottom layout's margins are zeroed. Enabling ads changes
        // nothing here.
        val bannerContainer = findViewById<View>(R.id.bannerContainer) as BannerContainerView
        bannerContainer.listener = object : BannerContainerView.AdStateListener {
            override fun adsDisabled() {
                val layout = findViewById<View>(R.id.bottom_layout)
                layout.setMargins(0, 0, 0, 0)
            }

            override fun adsEnabled() {

            }
        }
    }

    override fun onPurchased(purchaseId: String) {

    }

    /**
     * Builds a new 60dp square view on every getView call and never reuses convertView. Colour
     * entries become a CircleView filled with the parsed colour. Texture entries load the drawable
     * resource found by name through getIdentifier. Every item reports id 0.
     */
    private class BackgroundAdapter(private val mContext: Context, internal var mItems: List<String>) : BaseAdapter() {

        override fun getCount(): Int {
            return mItems.size
        }

        override fun getItem(position: Int): Any {
            return mItems.get(position)
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val size = DesignUtils.dpToPx(mContext, 60)
            val view: View
            if (mItems.get(position).startsWith("#")) {
                view = CircleView(mContext, size, Color.parseColor(mItems.get(position)))
            } else {
                val imageView = ImageView(mContext)
                imageView.setImageResource(mContext.getResources().getIdentifier(
                    "drawable/" + mItems.get(position), null, mContext.getPackageName()))
                view = imageView
            }
            view.setLayoutParams(AbsHListView.LayoutParams(size, size))
            return view
        }
    }

    companion object {

        /**
         * This count of texture entries is appended to mBackgrounds, and each needs a matching
         * drawable and assets/backgrounds jpg.
         */
        private const val COUNT_TEXTURE = 20
    }
}
