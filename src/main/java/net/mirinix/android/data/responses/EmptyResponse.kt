package net.mirinix.android.data.responses

/**
 * The body of a call that answers with nothing but success.
 */
class EmptyResponse : BlankResponse
