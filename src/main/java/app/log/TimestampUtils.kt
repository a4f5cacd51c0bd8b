package app.log

import decoder.StringDecoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

object TimestampUtils {
    @JvmField
    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(StringDecoder.decode("", ""))

    @JvmStatic
    fun currentTimestamp(): String {
        return LocalDateTime.now().format(timeFormatter)
    }
}
