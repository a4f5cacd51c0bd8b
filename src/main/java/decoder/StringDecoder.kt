package decoder

/**
 * Stand-in for the project's string decoder, which is not part of this source tree.
 * It decodes nothing: every call returns [data] exactly as it is given, so each hidden
 * string of the code stays hidden (almost all calls pass "", and so read "").
 */
object StringDecoder {
    /**
     * Returns data unchanged, and key is ignored.
     */
    @JvmStatic
    fun decode(data: String, key: String): String {
        return data
    }
}
