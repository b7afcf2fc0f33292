/*
 * ShadowPdfDocument collects each finished page as a bitmap. writeTo then turns the pages into a
 * PDF 1.4 file with a fixed object layout: catalog 1, page tree 2, and for page i the page object
 * 3+3i, its content stream 4+3i and its JPEG 5+3i, followed by a cross-reference table of byte
 * offsets. ShadowPdfRenderer reads such a file back with regular expressions and keeps each page's
 * size in points and its JPEG bytes. ShadowPdfRendererPage takes its entry from the renderer's
 * shadow and draws the decoded JPEG into the caller's bitmap.
 */
package com.calrivo.photosmeasure

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.OutputStream

// The platform's PDF classes run on native code that Robolectric, the app's host, lacks (a
// PdfDocument there is "closed" from the start, a PdfRenderer has no pages). These shadows,
// registered for every run in robolectric.properties, give the host a small PDF of its own:
// each page is drawn on a bitmap (2 px a point) and stored as a JPEG image filling the page.

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * Pages between startPage and finishPage, keyed by the Page handed out; finishPage moves each
     * bitmap to pages, so pages are written in finishing order.
     */
    private val open = HashMap<PdfDocument.Page, Bitmap>()
    private val pages = ArrayList<Bitmap>()

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        // Example: a 300 by 200 point page gets a 600 by 400 bitmap, and the canvas scale lets
        // callers draw in points.
        val bitmap = Bitmap.createBitmap(info.pageWidth * 2, info.pageHeight * 2, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap).apply { scale(2f, 2f) }
        // Page's constructor is not public, so it is called by reflection; the caller draws on the
        // scaled canvas passed in here.
        val page = ReflectionHelpers.callConstructor(PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas), ClassParameter.from(PdfDocument.PageInfo::class.java, info))
        open[page] = bitmap
        return page
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {
        // A page that was not started here, or is finished twice, has no entry and fails the
        // non-null assertion.
        pages.add(open.remove(page)!!)
    }

    @Implementation
    fun writeTo(out: OutputStream) {
        val pdf = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        // ISO-8859-1 writes one byte per char, so pdf.size() stays a true byte offset for the xref
        // table.
        fun write(text: String) = pdf.write(text.toByteArray(Charsets.ISO_8859_1))
        // Numbers objects from 1 in call order and records each one's start offset, so the fixed
        // references below depend on the order of these calls.
        fun obj(dict: String, stream: ByteArray? = null) {
            offsets.add(pdf.size())
            write("${offsets.size} 0 obj\n$dict\n")
            if (stream != null) { write("stream\n"); pdf.write(stream); write("\nendstream\n") }
            write("endobj\n")
        }
        write("%PDF-1.4\n")
        obj("<< /Type /Catalog /Pages 2 0 R >>")
        // Kids lists pages 3, 6, 9 and so on, matching the three objects written per page.
        obj("<< /Type /Pages /Count ${pages.size} /Kids [${pages.indices.joinToString(" ") { "${3 + 3 * it} 0 R" }}] >>")
        pages.forEachIndexed { i, bitmap ->
            val w = bitmap.width / 2
            // Halving the bitmap size gives the page size in points back.
            val h = bitmap.height / 2
            // Maps the image's unit square to w by h points at the origin, so the image fills the
            // MediaBox.
            val content = "q $w 0 0 $h 0 0 cm /Im0 Do Q".toByteArray(Charsets.ISO_8859_1)
            // DCTDecode lets the PDF hold these JPEG bytes as they are.
            val jpeg = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            obj("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] /Resources << /XObject << /Im0 ${5 + 3 * i} 0 R >> >> /Contents ${4 + 3 * i} 0 R >>")
            obj("<< /Length ${content.size} >>", content)
            // The image's pixel size is the bitmap's, so the renderer side can decode it at full
            // resolution.
            obj("<< /Type /XObject /Subtype /Image /Width ${bitmap.width} /Height ${bitmap.height} /ColorSpace /DeviceRGB " +
                "/BitsPerComponent 8 /Filter /DCTDecode /Length ${jpeg.size} >>", jpeg)
        }
        val xref = pdf.size()
        // Entry 0 is the head of the free list. Each offset is printed as ten digits, so every
        // entry is exactly 20 bytes, including the space before the newline.
        write("xref\n0 ${offsets.size + 1}\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(it) })
        // startxref holds the byte offset where the xref table begins.
        write("trailer\n<< /Size ${offsets.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        out.write(pdf.toByteArray())
    }
}

/** Reads the pages of a PDF whose pages each show one JPEG image (as ShadowPdfDocument writes). */
@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    lateinit var real: PdfRenderer
    /**
     * Kept only so close() can close it.
     */
    private var input: ParcelFileDescriptor? = null
    /** Per page: width and height in points, and the JPEG shown on it. */
    val pages = ArrayList<Triple<Int, Int, ByteArray>>()

    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        this.input = input
        // The whole file is read at once. Under ISO-8859-1, char indexes into text equal byte
        // indexes into bytes, which the JPEG slicing below relies on.
        val bytes = FileInputStream(input.fileDescriptor).readBytes()
        val text = String(bytes, Charsets.ISO_8859_1)
        // Maps each object number to the index just after its header; if a number appears twice,
        // the last one is kept.
        val objects = Regex("(\\d+) 0 obj").findAll(text).associate { it.groupValues[1].toInt() to it.range.last + 1 }
        fun body(n: Int) = text.substring(objects.getValue(n), text.indexOf("endobj", objects.getValue(n)))
        // Only the first Kids array is read; a file without one gives no pages.
        val kids = Regex("/Kids \\[([^]]*)]").find(text)?.groupValues?.get(1) ?: ""
        for (ref in Regex("(\\d+) 0 R").findAll(kids)) {
            val page = body(ref.groupValues[1].toInt())
            // MediaBox is x0 y0 x1 y1, so the width is x1 - x0 and the height y1 - y0; values are
            // read as floats and truncated.
            val box = Regex("/MediaBox \\[([^]]*)]").find(page)!!.groupValues[1].trim().split(Regex("\\s+")).map { it.toFloat().toInt() }
            // Takes the first image named in the page's XObject resources.
            val imageObject = Regex("/XObject << /\\w+ (\\d+) 0 R").find(page)!!.groupValues[1].toInt()
            val image = body(imageObject)
            // 7 is the length of "stream" plus the newline, so start is the first JPEG byte;
            // Length says how many bytes follow.
            val start = objects.getValue(imageObject) + image.indexOf("stream\n") + 7
            val length = Regex("/Length (\\d+)").find(image)!!.groupValues[1].toInt()
            pages.add(Triple(box[2] - box[0], box[3] - box[1], bytes.copyOfRange(start, start + length)))
        }
    }

    @Implementation
    fun getPageCount(): Int = pages.size

    /**
     * Builds the page through its real constructor by reflection, which routes to
     * ShadowPdfRendererPage's constructor with this renderer.
     */
    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real), ClassParameter.from(Int::class.javaPrimitiveType, index))

    @Implementation
    fun close() {
        input?.close()
    }
}

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private var index = 0
    private lateinit var page: Triple<Int, Int, ByteArray>

    @Implementation
    fun __constructor__(renderer: PdfRenderer, index: Int) {
        this.index = index
        // An index outside the page list throws here.
        page = Shadow.extract<ShadowPdfRenderer>(renderer).pages[index]
    }

    @Implementation
    fun getIndex(): Int = index

    @Implementation
    fun getWidth(): Int = page.first

    @Implementation
    fun getHeight(): Int = page.second

    @Implementation
    fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        // Decoded on every render call; nothing is cached.
        val image = BitmapFactory.decodeByteArray(page.third, 0, page.third.size)
        val canvas = Canvas(destination)
        // The clip is set before the transform is applied, so it is in destination pixels.
        destClip?.let { canvas.clipRect(it) }
        // Without a transform the JPEG is stretched over the whole destination; with one it is
        // drawn at the page's point size and the matrix places it.
        val target = if (transform == null) Rect(0, 0, destination.width, destination.height) else Rect(0, 0, page.first, page.second)
        transform?.let { canvas.concat(it) }
        canvas.drawBitmap(image, null, target, Paint(Paint.FILTER_BITMAP_FLAG))
    }

    /**
     * Nothing to release; the JPEG bytes stay with the renderer.
     */
    @Implementation
    fun close() {
    }
}
