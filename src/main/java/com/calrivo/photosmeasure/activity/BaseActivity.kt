/*
 * Base for the app's screens, set up before any subclass content. It hides the title bar, goes
 * fullscreen with hidden navigation and lets content extend into the display cutout. It also keeps
 * the screen on while the ServerManager instance reports it is running.
 */
package com.calrivo.photosmeasure.activity

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.calrivo.photosmeasure.R
import com.calrivo.photosmeasure.httpserver.ServerManager
import androidx.appcompat.app.AppCompatActivity

/**
 * 默认去掉标题栏
 */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, which the subclasses call after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val lp = window.attributes
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        window.attributes = lp
        window.navigationBarColor = ContextCompat.getColor(this@BaseActivity, R.color.clear)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // Checked once per creation; a server started or stopped later does not change the flag
        // for this window.
        if (ServerManager.getInstance()!!.isRunning){
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
