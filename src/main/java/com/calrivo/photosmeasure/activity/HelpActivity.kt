package com.calrivo.photosmeasure.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.BannerTitleBinding
import app.listeners.HelpAdapter
import com.calrivo.photosmeasure.bean.HelpBean
import com.youth.banner.indicator.CircleIndicator

/**
 * 用于显示使用过程
 */
class HelpActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: BannerTitleBinding
    private val helpBeans: ArrayList<HelpBean> = ArrayList();

    /**
     * The init block runs at construction, before onCreate, so all pages exist before the adapter
     * is built. The add order is the page order. The eight image ids (2131165360 to 2131165367)
     * and text ids (2131755148 to 2131755155) pair up in step.
     */
    init {
        HelpBean().run {
            image = 2131165360
            text = 2131755148
            helpBeans.add(this)
        }
        HelpBean().run {
            image = 2131165361
            text = 2131755149
            helpBeans.add(this)
        }
        HelpBean().run {
            image = 2131165362
            text = 2131755150
            helpBeans.add(this)
        }
        HelpBean().run {
            image = 2131165363
            text = 2131755151
            helpBeans.add(this)
        }
        HelpBean().run {
            image = 2131165364
            text = 2131755152
            helpBeans.add(this)
        }
        HelpBean().run {
            image = 2131165365
            text = 2131755153
            helpBeans.add(this)
        }
        HelpBean().run {
            image = 2131165366
            text = 2131755154
            helpBeans.add(this)
        }
        HelpBean().run {
            image = 2131165367
            text = 2131755155
            helpBeans.add(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(
            this, 2131427360
        )
        binding.run {
            titleBar.backLinear.visibility = View.VISIBLE
            titleBar.title.visibility = View.VISIBLE

            // The shared title bar shows only the back icon and title. Both rows are hidden.
            titleBar.titleText.visibility = View.GONE
            titleBar.titleTextName.visibility = View.GONE

            titleBar.title.text = getString(2131755408)
            titleBar.backLinear.setOnClickListener(this@HelpActivity)

            banner.run {
                var adapter = HelpAdapter(this@HelpActivity, helpBeans)
                setAdapter(adapter)
                // This ties the banner to this activity's lifecycle.
                addBannerLifecycleObserver(this@HelpActivity)
                setIndicator(CircleIndicator(this@HelpActivity))
            }
        }
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            // Only the back icon has this listener.
            2131230814 -> {
                finish()
            }
        }
    }


}
