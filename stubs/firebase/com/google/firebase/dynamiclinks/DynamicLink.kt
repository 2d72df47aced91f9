// Stand-in for Firebase Dynamic Links (not served by Maven Central). The long link is built in the
// service's own format (https://<domain>/?link=<deep link>&amv=…&afl=…&ibi=…&isi=…&imv=…&ifl=…&st=…&sd=…);
// the short link is https://<domain>/<8 hex digits of the long link's hash>, remembered for this
// process. getDynamicLink reads the intent's data URI: a short link made here or a long link gives its
// "link" parameter, any other URI is itself the deep link, no URI gives null.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DynamicLink internal constructor(val uri: Uri) {

    class AndroidParameters internal constructor(internal val params: Map<String, String>) {
        class Builder {
            /**
             * Unlike the SDK's no-argument builder, which adds the calling app's package name as
             * "apn", this stub starts empty, so built links carry no package parameter.
             */
            private val params = linkedMapOf<String, String>()
            fun setMinimumVersion(version: Int) = apply { params["amv"] = version.toString() }
            fun setFallbackUrl(url: Uri) = apply { params["afl"] = url.toString() }
            fun build() = AndroidParameters(params)
        }
    }

    class IosParameters internal constructor(internal val params: Map<String, String>) {
        class Builder(bundleId: String) {
            private val params = linkedMapOf("ibi" to bundleId)
            fun setAppStoreId(id: String) = apply { params["isi"] = id }
            fun setMinimumVersion(version: String) = apply { params["imv"] = version }
            fun setFallbackUrl(url: Uri) = apply { params["ifl"] = url.toString() }
            fun build() = IosParameters(params)
        }
    }

    class SocialMetaTagParameters internal constructor(internal val params: Map<String, String>) {
        class Builder {
            private val params = linkedMapOf<String, String>()
            fun setTitle(title: String) = apply { params["st"] = title }
            fun setDescription(description: String) = apply { params["sd"] = description }
            fun build() = SocialMetaTagParameters(params)
        }
    }

    class Builder internal constructor(private val links: FirebaseDynamicLinks) {
        private var link: Uri? = null
        private var domain: String? = null
        private val params = linkedMapOf<String, String>()

        fun setLink(link: Uri) = apply { this.link = link }
        fun setDynamicLinkDomain(domain: String) = apply { this.domain = domain }
        fun setAndroidParameters(parameters: AndroidParameters) = apply { params.putAll(parameters.params) }
        fun setIosParameters(parameters: IosParameters) = apply { params.putAll(parameters.params) }
        fun setSocialMetaTagParameters(parameters: SocialMetaTagParameters) = apply { params.putAll(parameters.params) }

        fun buildDynamicLink(): DynamicLink {
            val builder = Uri.Builder().scheme("https").authority(checkNotNull(domain) { "No domain set" }).path("/")
                .appendQueryParameter("link", checkNotNull(link) { "No link set" }.toString())
            params.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
            return DynamicLink(builder.build())
        }

        fun buildShortDynamicLink(): Task<ShortDynamicLink> = try {
            val long = buildDynamicLink().uri
            val short = Uri.parse("https://$domain/" + "%08x".format(long.toString().hashCode()))
            links.shortLinks[short.toString()] = long
            // The stub reports the long link as previewLink, whereas the real service returns a
            // separate preview page that shows the link's flow chart.
            Tasks.forResult(ShortDynamicLink(short, long))
        } catch (e: IllegalStateException) {
            Tasks.forException(e)
        }
    }
}

class ShortDynamicLink(val shortLink: Uri, val previewLink: Uri)

class PendingDynamicLinkData(val link: Uri?, val minimumAppVersion: Int)

class FirebaseDynamicLinks private constructor() {

    internal val shortLinks = mutableMapOf<String, Uri>()

    fun createDynamicLink() = DynamicLink.Builder(this)

    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> {
        val data = intent?.data ?: return Tasks.forResult(null)
        val long = shortLinks[data.toString()] ?: data
        val link = long.getQueryParameter("link")?.let(Uri::parse)
        return Tasks.forResult(
            if (link != null) PendingDynamicLinkData(link, long.getQueryParameter("amv")?.toIntOrNull() ?: 0)
            else PendingDynamicLinkData(data, 0)
        )
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}
