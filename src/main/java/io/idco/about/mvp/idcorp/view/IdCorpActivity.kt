/*
 * Hosts a three-tab pager under an animated logo header and fills every tab from one detail API
 * response. onCreate attaches the presenter, builds the tab models, adapter and tab icon views,
 * then waits for the logo's first layout pass so that view sizes are known before anything
 * animates. On Lollipop and later a circular-reveal and colour-mix intro plays, and back presses
 * are ignored until a 200 ms callback starts the logo pulse and shows the pager. Older versions
 * start the pulse and show the pager at once. The presenter calls back into onApiFillData, which
 * hands the response to each tab fragment that is an IDBaseTabFragment.
 */
package io.idco.about.mvp.idcorp.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewpager.widget.ViewPager
import io.idco.about.IdCorp
import io.idco.about.R
import io.idco.about.data.DataManager
import io.idco.about.data.api.IDApiClient
import io.idco.about.data.api.IDApiManager
import io.idco.about.mvp.base.IDActivity
import io.idco.about.mvp.base.IDBaseTabFragment
import io.idco.about.mvp.contact.view.IDContactFragment
import io.idco.about.mvp.form.view.IDFormFragment
import io.idco.about.mvp.idcorp.model.IDTabModel
import io.idco.about.mvp.idcorp.model.IdCorpModel
import io.idco.about.mvp.idcorp.presenter.IdCorpPresenter
import io.idco.about.mvp.service.view.IDServiceFragment
import io.idco.about.utils.ColorHelper
import io.idco.about.utils.KeyboardHelper
import io.idco.about.utils.addListener
import io.idco.about.utils.checkAndShowNotOnline
import io.idco.about.utils.dip
import io.idco.about.utils.getColorCompat
import io.idco.about.utils.toastAPI
import io.idco.widget.IDImageView
import kotlinx.android.synthetic.main.idco_activity_idco.*
import retrofit2.Response

class IdCorpActivity : IDActivity(), IIdCorpMvpView {

    /**
     * Tab order follows insertion order, and each entry supplies the icon, the fragment and the
     * icon size in dp.
     */
    private val vpModels = ArrayList<IDTabModel>()
    private lateinit var presenter : IdCorpPresenter<IIdCorpMvpView>
    /**
     * One icon view per tab, indexed like vpModels. The placeholders created in onCreate are
     * replaced by the inflated tab views in setTabLayout, which must run before changeTab colours
     * them.
     */
    private lateinit var ivs_tab: Array<IDImageView>
    /**
     * Set to true only on the Lollipop path and cleared by the delayed callback in startAnim, so
     * on older versions back is never blocked.
     */
    private var isPlayingAnimation = false
    // The endless logo pulse, cancelled at onDestroy so it does not outlive the activity.
    private var logoPulse: AnimatorSet? = null
    init {
        // Set at construction, before any lifecycle callback runs.
        statusBarTheme = STATUS_BAR_THEME_LIGHT
        statusBarColorRes = R.color.idco_white
    }
    private var keyboardHelper : KeyboardHelper? = null

    companion object {
        /**
         * In dp. It is converted with dip before it is used as the container's base top margin.
         */
        private const val MARGIN_TOP = 16
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataManager = DataManager(this)
        presenter = IdCorpPresenter(dataManager)
        presenter.onAttach(this)
        setContentView(R.layout.idco_activity_idco)
        keyboardHelper = KeyboardHelper(this) { }
        keyboardHelper?.enable()
        // Circular reveal needs API 21, so only this branch plays the full intro and blocks back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            isPlayingAnimation = true
            var iv_logo1 = findViewById<ImageView>(R.id.iv_logo1)
            // The listener removes itself on its first call, so the intro runs once, after the
            // views have real sizes; widths read before layout would be zero.
            iv_logo1?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    iv_logo1.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    animateLogoParent()
                    startAnim()
                }
            })
        }
        else{
            var iv_logo1 = findViewById<ImageView>(R.id.iv_logo1)
            iv_logo1?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    iv_logo1.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    animateLogoParent()

                    // The same pulse as animateInfiniteScaleLogo, but it does not hide iv_logo2 or
                    // set the pivot explicitly.
                    var scaleXAnimator = ObjectAnimator.ofFloat(iv_logo1, "scaleX",
                            1.0f, 0.9f)
                    // With REVERSE the logo pulses between 1.0 and 0.9 forever.
                    scaleXAnimator.repeatCount = ValueAnimator.INFINITE
                    scaleXAnimator.repeatMode = ValueAnimator.REVERSE

                    val scaleYAnimator = ObjectAnimator.ofFloat(iv_logo1, "scaleY",
                            1.0f, 0.9f)
                    scaleYAnimator.repeatCount = ValueAnimator.INFINITE
                    scaleYAnimator.repeatMode = ValueAnimator.REVERSE

                    val scaleDown = AnimatorSet()
                    scaleDown.interpolator = FastOutLinearInInterpolator()
                    // The set's duration applies to each child, so one shrink takes 500 ms and a
                    // full 1.0 to 0.9 to 1.0 cycle takes 1000 ms.
                    scaleDown.duration = 500
                    scaleDown.playTogether(scaleXAnimator, scaleYAnimator)
                    scaleDown.start()
                    logoPulse = scaleDown

                    setupViewPager(true)
                }
            })
        }
        // Keeps the tab icon colours in step with swipes as well as with tab taps.
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(pos: Int) {
                changeTab(pos)
            }

        })

        // Icon sizes are in dp: 24 for the first two tabs and 28 for the third.
        vpModels.add(IDTabModel(R.drawable.idco_ic_form, IDFormFragment.newInstance(), 24))
        vpModels.add(IDTabModel(R.drawable.idco_ic_packaging, IDServiceFragment.newInstance(), 24))
        vpModels.add(IDTabModel(R.drawable.idco_ic_info, IDContactFragment.newInstance(), 28))

        ivs_tab = Array(vpModels.size) { IDImageView(this) }

        vp.adapter = IDViewPagerAdapter(supportFragmentManager, vpModels)
        tabLayout.setupWithViewPager(vp)
        // A limit equal to the tab count keeps every page's fragment retained instead of destroyed
        // when it is off screen.
        vp.offscreenPageLimit = vpModels.size

        // Must follow setupWithViewPager, since getTabAt(i)!! throws if the tabs do not exist yet.
        setTabLayout()

        // Falls back to the first tab when getFirstPosition returns null.
        changeTab(IDViewPagerAdapter.getFirstPosition(vpModels) ?: 0)

        // Hidden until setupViewPager positions it below the logo header.
        ll_container.visibility = View.INVISIBLE

        checkAndCallApi(IDApiClient.Options(true, 1200))
    }

    override fun onDestroy() {
        // Cancelling the pulse stops its infinite repeat from driving a destroyed view.
        logoPulse?.cancel()
        keyboardHelper?.disable()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back is swallowed while the intro plays, so the activity cannot close mid-animation.
        if (isPlayingAnimation) {
            return
        }
        super.onBackPressed()
    }

    private fun checkAndCallApi(options: IDApiClient.Options) {
        // No request is sent unless checkAndShowNotOnline returns true.
        if(!checkAndShowNotOnline())
            return
        val request = IdCorpModel.Request(IdCorp.id)
        presenter.requestApiDetail(request, options)
    }

    @SuppressLint("InflateParams")
    private fun setTabLayout(){
        // Custom icon view for each tab
        for (i in 0 until vpModels.size) {
            val model = vpModels[i]
            val t = tabLayout.getTabAt(i)!!
            val vi = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // An existing custom view is reused, so a repeat call does not stack new layouts.
            // Otherwise one is inflated with no parent, which is why lint is suppressed.
            var view = if (t.customView == null) vi.inflate(R.layout.idco_tablayout, null, false) else t.customView

            // The !! throws if the tab layout has no iv_tabLayout.
            ivs_tab[i] = view?.findViewById<IDImageView>(R.id.iv_tabLayout)!!
            ivs_tab[i].setResource(model.icon)
            ivs_tab[i].setSize(dip(model.iconSize))

            t.customView = view
        }
    }

    override fun onShowProgressDetail(requestType: IDApiManager.RequestType) {
    }

    override fun onHideProgressDetail(requestType: IDApiManager.RequestType) {
    }

    override fun onApiErrorDetail(requestType: IDApiManager.RequestType, rs: Response<*>?) {
        toastAPI(this, rs)
    }

    override fun onApiFillData(model: IdCorpModel.Response) {

        for (m in vpModels){

            // Fragments that are not IDBaseTabFragment are skipped by the safe cast.
            val f = m.fragment as? IDBaseTabFragment

            f?.fillAdapter(model)
            DataManager(this).saveResponse(model)
        }

    }

    private fun setupViewPager(hasMargin: Boolean){

        //Set margin top for body
        var params = ll_container.layoutParams as FrameLayout.LayoutParams
        // Example: at density 2 with rl_logo 240 px tall, the margin is 32 + 240 = 272 px. With
        // hasMargin false it is only the 16 dp base.
        params.topMargin = dip(MARGIN_TOP) + if (hasMargin) rl_logo.height else 0
        ll_container.layoutParams = params
        ll_container.visibility = View.VISIBLE
    }

    private fun changeTab(pos: Int){
        for (i in 0 until vpModels.size){
            // The selected tab gets the primary colour and every other tab gets the secondary text
            // colour.
            if(i == pos){
                ivs_tab[i].setColor(getColorCompat(this, R.color.idco_primaryColor))
            }else{
                ivs_tab[i].setColor(getColorCompat(this, R.color.idco_textSecondary_default))
            }
        }
    }

    private fun animateInfiniteScaleLogo(){

        //Animation logo
        iv_logo2.visibility = View.INVISIBLE
        // Centring the pivot keeps the shrink symmetric. For a 200 by 100 px logo the pivot is at
        // (100, 50).
        iv_logo1.pivotX = (iv_logo1.width/2).toFloat()
        iv_logo1.pivotY = (iv_logo1.height/2).toFloat()
        var scaleXAnimator = ObjectAnimator.ofFloat(iv_logo1, "scaleX",  1f, 0.9f)
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE)
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE)

        val scaleYAnimator = ObjectAnimator.ofFloat(iv_logo1, "scaleY",  1f, 0.9f)
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE)
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE)

        val scaleDown = AnimatorSet()
        scaleDown.interpolator = FastOutLinearInInterpolator()
        scaleDown.duration = 500
        scaleDown.playTogether(scaleXAnimator, scaleYAnimator)
        scaleDown.start()
        logoPulse = scaleDown

    }

    private fun animateLogoParent(){
        //Animation logoParent
        var logoParentAnimator : ViewPropertyAnimator = rl_logo.animate().y(0f)
        logoParentAnimator.duration = 350
        logoParentAnimator.interpolator = FastOutLinearInInterpolator()
        logoParentAnimator.start()
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun startAnim(){

        tv_designedBy.visibility = View.INVISIBLE
        // The reveal grows from the view's centre to a radius equal to its shorter side. For a 300
        // by 200 px view that radius is 200 px.
        val anim = ViewAnimationUtils.createCircularReveal(v_color,
                v_color.width / 2, v_color.height / 2,
                0f, Math.min(v_color.width, v_color.height).toFloat())
        anim.interpolator = FastOutSlowInInterpolator()
        anim.duration = 1000
        anim.start()

        // Hidden so it stays unseen during the 500 ms start delay. The callback passed to the
        // project's addListener helper makes it visible again.
        v_color2.visibility = View.INVISIBLE
        val anim2 = ViewAnimationUtils.createCircularReveal(v_color2,
                v_color2.width / 2, v_color2.height / 2,
                0f, Math.min(v_color2.width, v_color2.height).toFloat())
        anim2.interpolator = FastOutSlowInInterpolator()
        anim2.startDelay = 500
        anim2.duration = 1200
        anim2.addListener (
                {
                    v_color2.visibility = View.VISIBLE
                }
        )
        anim2.start()

        //Mix Color
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 700
        valueAnimator.startDelay = 700
        valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener{
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                // Both colours are resolved on every frame. The mix ratio is the animator's
                // fraction, going from 0 to 1.
                val c1 = getColorCompat(this@IdCorpActivity, R.color.idco_white)
                val c2 = getColorCompat(this@IdCorpActivity, R.color.idco_primaryColor)
                val r = valueAnimator.animatedFraction
                v_color.setBackgroundColor(ColorHelper.mixTwoColors(c1, c2, r))
            }

        })
        valueAnimator.start()

        // Runs after 200 ms, while the reveals are still playing, unless the activity is gone by
        // then. It swaps in the endless pulse, shows the pager, and re-enables back.
        iv_logo1?.postDelayed({
            if (isDestroyed) return@postDelayed
            animateInfiniteScaleLogo()
            setupViewPager(true)
            isPlayingAnimation = false

        },200)

    }
}
