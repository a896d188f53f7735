/*
 * Converts an OkHttp cookie store keyed by domain to and from its protobuf cache message, field by
 * field. toCache wraps each domain's cookies in a CookiesData list. fromCache rebuilds Cookie
 * objects through Cookie.Builder, restoring only the flags that were stored as true.
 */
package app.network.cookie

import app.cache.ValueMapper
import app.net.cookie.CookieStore
import com.tallafen.common.network.core.cache.CookieCache
import com.tallafen.common.network.core.cache.CookiesStoreCacheKt
import com.tallafen.common.network.core.cache.cookiesStoreCache
import okhttp3.Cookie

class CookieStoreMapper : ValueMapper<CookieStore, CookieCache.CookiesStoreCache> {
    override fun fromCache(cache: CookieCache.CookiesStoreCache): CookieStore = with(cache) {
        // Equality with the default instance catches a cache that was never written or holds no
        // fields, and maps it to an empty store.
        if (cache == CookieCache.CookiesStoreCache.getDefaultInstance()) {
            CookieStore()
        } else {
            CookieStore(
                domainCookiesMap.mapValues { (_, v) ->
                    v.toCookieModels()
                }
            )
        }
    }

    override fun toCache(model: CookieStore): CookieCache.CookiesStoreCache {
        if (!model.hasCookies()) {
            // The default instance is not returned; the cache below is built either way.
            CookieCache.CookiesStoreCache.getDefaultInstance()
        }
        return cookiesStoreCache {
            domainCookies.putAll(
                model.cookies
                    .mapValues { (_, v) ->
                        CookiesStoreCacheKt.cookiesData {
                            data.addAll(v.map { it.toCookieData() })
                        }
                    }
            )
        }
    }

    private fun Cookie.toCookieData(): CookieCache.CookiesStoreCache.CookieData = CookiesStoreCacheKt.cookieData {
        name = this@toCookieData.name
        value = this@toCookieData.value
        // Read back through expiresAt(): OkHttp's builder marks a cookie persistent whenever
        // expiresAt() is called, so it is called only for persistent cookies.
        expiresAt = this@toCookieData.expiresAt
        domain = this@toCookieData.domain
        path = this@toCookieData.path
        secure = this@toCookieData.secure
        httpOnly = this@toCookieData.httpOnly
        hostOnly = this@toCookieData.hostOnly
        // Stored so that toCookieModels knows whether to restore expiresAt; a cookie stored as
        // non-persistent comes back as a session cookie.
        persistent = this@toCookieData.persistent
    }

    private fun CookieCache.CookiesStoreCache.CookiesData.toCookieModels(): List<Cookie> =
        this.dataList.map {
            // OkHttp's builder needs name, value and domain before build, and each of these is
            // always set from the stored data.
            Cookie.Builder()
                .name(it.name)
                .value(it.value)
                .apply { if (it.persistent) expiresAt(it.expiresAt) }
                .path(it.path)
                .apply {
                    if (it.secure) secure()
                    if (it.httpOnly) httpOnly()
                    // hostOnlyDomain matches only that exact host, while domain also matches
                    // subdomains, so the stored flag keeps the matching rules the same after a
                    // restore.
                    if (it.hostOnly) hostOnlyDomain(it.domain) else domain(it.domain)
                }
                .build()
        }
}
