package ad

import decoder.StringDecoder

object NetworkKeys {
    @JvmField
    val key1: String;
    @JvmField
    val key2: String;
    @JvmField
    val key3: String;
    @JvmField
    val key4: String;
    @JvmField
    val key5: String;
    @JvmField
    val key6: String;

    init {
        StringDecoder.decode("", "")
        key1 = StringDecoder.decode("", "")
        key2 = StringDecoder.decode("", "")
        key3 = StringDecoder.decode("", "")
        key4 = StringDecoder.decode("", "")
        key5 = StringDecoder.decode("", "")
        key6 = StringDecoder.decode("", "")
    }

    // unknown keys map to 0
    @JvmStatic
    fun toCode(type: String): Int {
        return when (type) {
            key1 -> 1
            key2 -> 2
            key3 -> 3
            key4 -> 4
            key5 -> 5
            key6 -> 6
            else -> 0
        }
    }

    // unknown codes fall back to key1
    @JvmStatic
    fun toKey(code: Int): String {
        return when (code) {
            1 -> key1
            2 -> key2
            3 -> key3
            4 -> key4
            5 -> key5
            6 -> key6
            else -> key1
        }
    }
}
