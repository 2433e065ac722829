/*
 * Empty marker interface that declares no members for implementers to provide.
 */
package net.mirinix.android.data.responses

interface BlankResponse
