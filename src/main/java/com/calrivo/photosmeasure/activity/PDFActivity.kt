/*
 * Opens the exported PDF in the layout's PDF view when the screen is created. The share button
 * hands the PDF to other apps as a content URI, and the back button just closes the screen.
 */
package com.calrivo.photosmeasure.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import app.common.AppKey
import app.databinding.PdfBaseBinding
import app.share.ShareHelper
import com.calrivo.photosmeasure.R
import java.io.File

/**
 * Shows the PDF that the export screen has just written (SHARE_PDF_FILENAME in the SHARE_PDF_PATH
 * folder) and offers to share it.
 */
class PDFActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: PdfBaseBinding
    private lateinit var pdfFile: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf)
        // The path is built once here and reused by the share button, so viewing and sharing
        // always use the same file.
        pdfFile = File(getExternalFilesDir(AppKey.SHARE_PDF_PATH.value), AppKey.SHARE_PDF_FILENAME.value)
        binding.pdfView.fromFile(pdfFile).load()
        binding.pdfBack.setOnClickListener(this)
        binding.pdfShare.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.pdf_back -> finish()
            R.id.pdf_share -> {
                // When the file is not on disk, the share tap does nothing and shows no message.
                if (pdfFile.exists()) {
                    // getUriForFile throws IllegalArgumentException if the file is not under a
                    // path configured for this authority.
                    val uri = FileProvider.getUriForFile(this, "com.calrivo.photosmeasure.privacy", pdfFile)
                    val builder = ShareHelper.ShareIntentBuilder(this)
                    builder.setType("application/pdf")
                    builder.uri = uri
                    builder.build().share()
                }
            }
        }
    }
}
