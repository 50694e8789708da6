/*
 * Robolectric tests for helper code the app bundles: theme colour lookup and mixing, the Binder
 * plumbing for the certificates service and the GMS callbacks, and the generated view bindings.
 * The certificates tests talk to a real Binder subclass that checks the interface token, logs each
 * decoded call and writes a canned reply, so both the proxy's outgoing parcels and its reading of
 * replies are checked. The callbacks test goes the other way, writing parcels by hand and feeding
 * them to the stub's transact.
 */
package app

import android.graphics.Color
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.colors.ThemeColors
import app.quanevex.GmsCallbacksStub
import app.quanevex.GoogleCertificatesProxy
import app.quanevex.GoogleCertificatesStub
import app.views.ActivityMainBinding
import app.views.DetailActivityBinding
import com.google.android.gms.common.internal.ConnectionInfo
import com.google.android.gms.common.GoogleCertificatesLookupQuery
import com.google.android.gms.common.GoogleCertificatesLookupResponse
import com.google.android.gms.common.GoogleCertificatesQuery
import com.google.android.gms.dynamic.IObjectWrapper
import com.torvovan.monstercreator.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val themed = ContextThemeWrapper(context, R.style.AppTheme)

    /** Plays Play services: records each call and answers it. */
    private class CertificatesService : Binder() {
        // One entry per transaction: the code, then the arguments decoded in the order the proxy
        // writes them.
        val calls = mutableListOf<List<Any?>>()
        // When set, every later call answers with this exception instead of a result, and the
        // proxy rethrows it on the calling side.
        var error: Exception? = null

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Throws if the parcel does not start with this descriptor, so a proxy that writes the
            // wrong token fails the test.
            data.enforceInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi")
            error?.let { reply!!.writeException(it); return true }
            reply!!.writeNoException()
            calls += when (code) {
                // The int before each query is the non-null marker written ahead of a parcelable;
                // the test expects 1 there for both codes.
                5 -> listOf(5, data.readInt(), GoogleCertificatesQuery.CREATOR.createFromParcel(data).packageName, data.readStrongBinder())
                6 -> listOf(6, data.readInt(), GoogleCertificatesLookupQuery.CREATOR.createFromParcel(data).packageName)
                else -> listOf(code, data.dataAvail())
            }
            // One int 1 answers all three: codes 5 and 7 read it as true, and code 6 reads it as
            // the marker that a response follows.
            reply.writeInt(1)
            if (code == 6) GoogleCertificatesLookupResponse(false, "not signed").writeToParcel(reply, 0)
            return true
        }
    }

    @Test
    fun themeColorsResolveAttributesAndMixColors() {
        val attr = androidx.appcompat.R.attr.colorPrimary
        // Reads the expected colour straight from the theme, recycling the TypedArray once the int
        // is taken.
        val expected = themed.obtainStyledAttributes(intArrayOf(attr)).run { getColor(0, 0).also { recycle() } }
        assertEquals(expected, ThemeColors.resolveThemeColor(themed, attr, Color.MAGENTA))
        val framework = ContextThemeWrapper(context, android.R.style.Theme_Material_Light)
        // The plain framework theme defines no AppCompat colorPrimary, so the fallback comes back
        // unchanged.
        assertEquals(Color.MAGENTA, ThemeColors.resolveThemeColor(framework, attr, Color.MAGENTA))
        // Half-transparent red over blue.
        assertEquals(Color.argb(255, 128, 0, 127), ThemeColors.compositeColors(Color.argb(128, 255, 0, 0), Color.BLUE))
        // color2's alpha 200 times 0.5 gives 100; over a transparent color1 it stays so.
        assertEquals(Color.argb(100, 0, 0, 255), ThemeColors.blendColors(Color.TRANSPARENT, Color.argb(200, 0, 0, 255), 0.5f))
        // Black at half over opaque white gives grey.
        assertEquals(Color.argb(255, 127, 127, 127), ThemeColors.blendColors(Color.WHITE, Color.BLACK, 0.5f))
    }

    @Test
    fun asInterfaceGivesNullTheLocalStubOrAProxy() {
        assertNull(GoogleCertificatesStub.asInterface(null))
        val local = object : GoogleCertificatesStub() {
            override fun checkCertificate(query: GoogleCertificatesQuery?, dataChecksum: IObjectWrapper?) = false
            override fun getCertificateDetails(request: GoogleCertificatesLookupQuery?): GoogleCertificatesLookupResponse? = null
            override fun isCertificateValid() = false
        }
        assertSame(local, GoogleCertificatesStub.asInterface(local))
        val remote = Binder()
        // A bare Binder has no local interface, so asInterface wraps it in the proxy, which keeps
        // that same binder.
        val proxy = GoogleCertificatesStub.asInterface(remote) as GoogleCertificatesProxy
        assertSame(remote, proxy.asBinder())
    }

    @Test
    fun certificatesProxySendsEachCallAndReadsTheReply() {
        val service = CertificatesService()
        val api = GoogleCertificatesStub.asInterface(service)!!
        val checksum = Binder()
        // The lambda makes an IObjectWrapper whose binder is checksum; within one process
        // readStrongBinder hands back that object, so the log can compare it directly.
        assertTrue(api.checkCertificate(GoogleCertificatesQuery("pkg.a"), IObjectWrapper { checksum }))
        val details = api.getCertificateDetails(GoogleCertificatesLookupQuery("pkg.b"))!!
        assertEquals(listOf(false, "not signed"), listOf(details.result, details.errorMessage))
        assertTrue(api.isCertificateValid())
        // Code 7 carries nothing past the interface token, so its entry records 0 bytes left.
        assertEquals(listOf(listOf(5, 1, "pkg.a", checksum), listOf(6, 1, "pkg.b"), listOf(7, 0)), service.calls)
        service.error = SecurityException("refused")
        assertEquals("refused", assertThrows(SecurityException::class.java) { api.isCertificateValid() }.message)
    }

    @Test
    fun gmsCallbacksStubDispatchesCodesOneToThree() {
        val calls = mutableListOf<List<Any?>>()
        val stub = object : GmsCallbacksStub() {
            override fun onPostInitComplete(status: Int, binder: IBinder?, data: Bundle?) {
                calls += listOf(1, status, binder, data?.getString("k"))
            }
            override fun onAccountValidationComplete(status: Int, result: Bundle?) {
                calls += listOf(2, status, result?.getString("k"))
            }
            override fun onPostInitWithConnectionInfo(status: Int, binder: IBinder?, info: ConnectionInfo?) {
                calls += listOf(3, status, binder, info?.params?.getString("k"))
            }
        }
        fun send(code: Int, write: Parcel.() -> Unit): Parcel {
            val data = Parcel.obtain().apply { writeInterfaceToken("com.google.android.gms.common.internal.IGmsCallbacks"); write() }
            // transact reports true only for codes 1 to 3, which this assertion checks for every
            // code sent.
            return Parcel.obtain().also { assertEquals(code in 1..3, stub.transact(code, data, it, 0)) }
        }
        val service = Binder()
        val bundle = Bundle().apply { putString("k", "v") }
        // Each payload is a status int, then for codes 1 and 3 a binder, then the 1 marker and the
        // parcelable.
        for (reply in listOf(
                send(1) { writeInt(7); writeStrongBinder(service); writeInt(1); bundle.writeToParcel(this, 0) },
                send(2) { writeInt(8); writeInt(1); bundle.writeToParcel(this, 0) },
                send(3) { writeInt(9); writeStrongBinder(service); writeInt(1); ConnectionInfo(bundle).writeToParcel(this, 0) })) {
            // A 4-byte reply holding 0 is just the no-exception header, since the callbacks return
            // nothing.
            assertEquals(listOf(4, 0), listOf(reply.dataSize(), reply.readInt()))
        }
        assertEquals(listOf(listOf(1, 7, service, "v"), listOf(2, 8, "v"), listOf(3, 9, service, "v")), calls)
        // An unknown code is refused and leaves the reply empty.
        assertEquals(0, send(99) {}.dataSize())
    }

    @Test
    fun bindingsBindTheAppLayoutsAndNameAMissingView() {
        val inflater = LayoutInflater.from(themed)
        val main = ActivityMainBinding.inflate(inflater).rootView
        assertNotNull(DetailActivityBinding.inflate(inflater).rootView.findViewById<View>(R.id.monster_name_tv))
        val missing = "Missing required view with ID: com.torvovan.monstercreator:id/"
        // The main layout lacks the detail screen's views, and the exception message names the
        // missing ID by its resource entry, here LairDivider.
        assertEquals(missing + "LairDivider",
                assertThrows(NullPointerException::class.java) { DetailActivityBinding.bind(main) }.message)
        // A RelativeLayout holding only easter_egg_LL, so binding the main layout still fails,
        // naming main_adView.
        val partial = RelativeLayout(themed).apply { addView(LinearLayout(themed).apply { id = R.id.easter_egg_LL }) }
        assertEquals(missing + "main_adView",
                assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(partial) }.message)
    }
}
