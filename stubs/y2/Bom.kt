// Stand-in for okhttp3.internal.Util's BufferedSource.readBomAsCharset under a shrunk package.
package y2

import java.nio.charset.Charset
import okhttp3.internal.readBomAsCharset as okhttpReadBomAsCharset
import okio.BufferedSource

/** Consumes a Unicode byte order mark if there is one and returns its charset, else [default]. */
fun BufferedSource.readBomAsCharset(default: Charset): Charset = okhttpReadBomAsCharset(default)
