/*
 * Shows a swipeable banner of eight help pages, each pairing an image with a text resource, under
 * a title bar with a back button. The page list is filled when the activity is constructed and
 * given to a HelpAdapter in onCreate. The banner is tied to the activity lifecycle and shows a
 * circle indicator. Tapping back closes the screen.
 */
package com.calrivo.photosmeasure.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.BannerTitleBinding
import app.listeners.HelpAdapter
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.bean.HelpBean
import com.youth.banner.indicator.CircleIndicator

/**
 * 用于显示使用过程
 */
class HelpActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: BannerTitleBinding
    /**
     * Filled by the init block and not changed afterwards; its eight entries are the pages handed
     * to HelpAdapter.
     */
    private val helpBeans: ArrayList<HelpBean> = ArrayList();

    /**
     * The init block runs at construction, before onCreate, so all pages exist before the adapter
     * is built. The add order is the page order. The eight images (help_icon_1 to help_icon_8)
     * and texts (help_text1 to help_text8) pair up in step.
     */
    init {
        HelpBean().run {
            image = R.drawable.help_icon_1
            text = R.string.help_text1
            helpBeans.add(this)
        }
        HelpBean().run {
            image = R.drawable.help_icon_2
            text = R.string.help_text2
            helpBeans.add(this)
        }
        HelpBean().run {
            image = R.drawable.help_icon_3
            text = R.string.help_text3
            helpBeans.add(this)
        }
        HelpBean().run {
            image = R.drawable.help_icon_4
            text = R.string.help_text4
            helpBeans.add(this)
        }
        HelpBean().run {
            image = R.drawable.help_icon_5
            text = R.string.help_text5
            helpBeans.add(this)
        }
        HelpBean().run {
            image = R.drawable.help_icon_6
            text = R.string.help_text6
            helpBeans.add(this)
        }
        HelpBean().run {
            image = R.drawable.help_icon_7
            text = R.string.help_text7
            helpBeans.add(this)
        }
        HelpBean().run {
            image = R.drawable.help_icon_8
            text = R.string.help_text8
            helpBeans.add(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_help
        )
        binding.run {
            // This screen shows the back row and the plain title, and hides titleText and
            // titleTextName from the shared title bar.
            titleBar.backLinear.visibility = View.VISIBLE
            titleBar.title.visibility = View.VISIBLE

            titleBar.titleText.visibility = View.GONE
            titleBar.titleTextName.visibility = View.GONE

            titleBar.title.text = getString(R.string.title_help)
            titleBar.backLinear.setOnClickListener(this@HelpActivity)

            banner.run {
                var adapter = HelpAdapter(this@HelpActivity, helpBeans)
                setAdapter(adapter)
                // Lets the banner follow this activity's lifecycle events instead of being started
                // and stopped by hand.
                addBannerLifecycleObserver(this@HelpActivity)
                setIndicator(CircleIndicator(this@HelpActivity))
            }
        }
    }

    /**
     * back_linear is the id of titleBar.backLinear, set up above, so tapping it closes the screen;
     * other ids do nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.back_linear -> {
                finish()
            }
        }
    }


}
