/*
 * Checks that an InstallReferrerService.Stub is returned as itself in-process. It also checks that
 * a call through a Proxy carries its Bundle argument and its reply over Robolectric's binder
 * classes, including a null reply.
 */
package referrer

import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstallReferrerServiceTest {
    @Test
    fun proxyCarriesTheCallThroughABinderToTheStub() {
        val stub = object : InstallReferrerService.Stub() {
            override fun getInstallReferrer(bundle: Bundle): Bundle? = bundle.getString("package")
                ?.let { Bundle().apply { putString("install_referrer", "utm_source=$it") } }
        }
        // asInterface finds the stub's own local interface, so no Proxy is made in-process.
        assertSame(stub, InstallReferrerService.Stub.asInterface(stub))
        // A binder from another process has no local interface: it is reached through a Proxy
        val remote = object : Binder() {
            // Forwarding each transaction makes the Proxy's call pass through Parcels and the
            // stub's onTransact.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) =
                stub.transact(code, data, reply, flags)
        }
        val service = InstallReferrerService.Stub.asInterface(remote)
        assertTrue(service is InstallReferrerService.Stub.Proxy)
        val reply = service.getInstallReferrer(Bundle().apply { putString("package", "a.b") })
        assertEquals("utm_source=a.b", reply.getString("install_referrer"))
        // Without "package" the stub answers null, and that null must come back as null.
        assertNull(service.getInstallReferrer(Bundle()))
    }
}
