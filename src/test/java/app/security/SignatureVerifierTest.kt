/*
 * Checks SignatureVerifier against a freshly generated 2048-bit RSA pair: the key goes in as the
 * Base64 of its encoded public form, the JSON is signed with SHA1withRSA, and only that exact
 * pairing of text and signature verifies.
 */
package app.security

import android.util.Base64
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.Signature

@RunWith(RobolectricTestRunner::class)
class SignatureVerifierTest {

    @Test
    fun onlyTheTrueSignatureOfTheUnchangedJsonVerifies() {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val publicKey = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
        val json = """{"productId":"ad_free","purchaseState":1,"purchaseToken":"t1"}"""
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(keys.private)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        assertTrue(SignatureVerifier.verify(publicKey, json, signature))
        assertFalse(SignatureVerifier.verify(publicKey, json.replace("ad_free", "buy_a_beer"), signature))
        // Swapping the first Base64 character changes the leading signature bytes while keeping
        // the string decodable.
        val otherSignature = (if (signature[0] == 'A') "B" else "A") + signature.substring(1)
        assertFalse(SignatureVerifier.verify(publicKey, json, otherSignature))
    }

    @Test(expected = IOException::class)
    fun aKeyThatCannotBeReadIsAnIOException() {
        // A key string that is not valid key data surfaces as IOException rather than as a false
        // result.
        SignatureVerifier.verify("BASE64_ENCODED_PUBLIC_KEY_PLACEHOLDER", "{}", "c2lnbmF0dXJl")
    }
}
