/*
 * Holds a sticker pack's metadata and its stickers, and moves the pack between JSON (fromJson,
 * toJson) and Android parcels (writeToParcel, the Parcel constructor, CREATOR). fromJson fills the
 * constructor fields first, then the two store links, then appends the stickers that
 * Sticker.JsonFactory accepts. totalSize stays 0 until calculateTotalSize runs. totalSize and
 * isWhitelisted travel only through parcels, never through JSON. The parcel writer and the parcel
 * reader must keep the same field order.
 */
package com.ixdator.android.stickers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

class StickerPack : Parcelable {
    companion object {
        /**
         * Returns null on any failure, such as a missing string key or a missing stickers array.
         * Entries that Sticker.JsonFactory rejects are skipped, and the pack is kept.
         */
        fun fromJson(
                jsonObject: JSONObject
        ): StickerPack? =
                try {
                    StickerPack(
                                    JsonUtils.readString(jsonObject, "identifier"),
                                    JsonUtils.readString(jsonObject, "name"),
                                    JsonUtils.readString(jsonObject, "publisher"),
                                    JsonUtils.readString(
                                            jsonObject,
                                            "tray_image_file"
                                    ),
                                    JsonUtils.readString(jsonObject, "publisher_email"),
                                    JsonUtils.readString(jsonObject, "publisher_website"),
                                    JsonUtils.readString(jsonObject, "privacy_policy_website"),
                                    JsonUtils.readString(
                                            jsonObject,
                                            "license_agreement_website"
                                    )
                            )
                            .apply {
                                androidPlayStoreLink =
                                        JsonUtils.readString(
                                                jsonObject,
                                                "android_play_store_link"
                                        )
                                iosAppStoreLink =
                                        JsonUtils.readString(
                                                jsonObject,
                                                "ios_app_store_link"
                                        )

                                // getJSONArray throws when the stickers key is absent, and
                                // getJSONObject throws on an element that is not an object, so
                                // either case reaches the catch and gives null.
                                jsonObject
                                        .getJSONArray("stickers")
                                        .let { jsonArray ->
                                            for (i in 0 until jsonArray.length()) {
                                                Sticker.JsonFactory
                                                        .fromJson(jsonArray.getJSONObject(i))
                                                        ?.also { stickers.add(it) }
                                            }
                                        }
                                // This expression is only the lambda's last value; apply discards
                                // it and still returns the pack.
                                stickers.size
                            }
                } catch (e: Throwable) {
                    // Catching Throwable also covers errors thrown from inside the sticker
                    // factory, so callers only ever get a full pack or null.
                    null
                }

        @JvmField
        val CREATOR: Parcelable.Creator<StickerPack> =
                object : Parcelable.Creator<StickerPack> {
                    override fun createFromParcel(
                            source: Parcel
                    ): StickerPack =
                            StickerPack(source)

                    override fun newArray(size: Int): Array<StickerPack?> =
                            arrayOfNulls(size)
                }
    }

    /**
     * identifier and trayImageFile are non-null; the Parcel constructor enforces this with !! on
     * both reads.
     */
    @JvmField
    var identifier: String

    @JvmField
    var name: String?
    @JvmField
    var publisher: String?
    @JvmField
    var trayImageFile: String
    @JvmField
    val publisherEmail: String?
    @JvmField
    val publisherWebsite: String?
    @JvmField
    val privacyPolicyWebsite: String?
    @JvmField
    val licenseAgreementWebsite: String?
    @JvmField
    var iosAppStoreLink: String? = null

    @JvmField
    var totalSize: Long = 0

    @JvmField
    var androidPlayStoreLink: String? = null

    @JvmField
    val stickers = ArrayList<Sticker>()
    /**
     * Neither fromJson nor toJson touches this flag, so it is set only by callers or restored from
     * a parcel.
     */
    @JvmField
    var isWhitelisted: Boolean = false

    /**
     * The two store links are not constructor parameters and stay null here; fromJson assigns them
     * after construction.
     */
    constructor(
            identifier: String,
            name: String,
            publisher: String,
            trayImageFile: String,
            publisherEmail: String,
            publisherWebsite: String,
            privacyPolicyWebsite: String,
            licenseAgreementWebsite: String
    ) {
        this.identifier = identifier
        this.name = name
        this.publisher = publisher
        this.trayImageFile = trayImageFile
        this.publisherEmail = publisherEmail
        this.publisherWebsite = publisherWebsite
        this.privacyPolicyWebsite = privacyPolicyWebsite
        this.licenseAgreementWebsite = licenseAgreementWebsite
    }

    /**
     * Each read mirrors writeToParcel in the same position, so reordering either method shifts
     * every later field onto the wrong value.
     */
    constructor(
            p: Parcel
    ) {
        identifier = p.readString()!!
        name = p.readString()
        publisher = p.readString()
        trayImageFile = p.readString()!!
        publisherEmail = p.readString()
        publisherWebsite = p.readString()
        privacyPolicyWebsite = p.readString()
        licenseAgreementWebsite = p.readString()
        iosAppStoreLink = p.readString()

        // Each sticker is rebuilt through Sticker.CREATOR and appended to the list, which starts
        // empty.
        stickers.addAll(p.createTypedArrayList(Sticker.CREATOR) as ArrayList<Sticker>)
        totalSize = p.readLong()
        androidPlayStoreLink = p.readString()
        // Any non-zero byte reads as true, and writeToParcel writes only 1 or 0.
        isWhitelisted = p.readByte().toInt() != 0
    }

    /**
     * Keys match the ones fromJson reads. A null field is left out, because JSONObject.put with a
     * null value removes the key.
     */
    fun toJson(): JSONObject =
            JSONObject().apply {
                put("identifier", identifier)
                put("name", name)
                put("publisher", publisher)
                put("tray_image_file", trayImageFile)
                put("publisher_email", publisherEmail)
                put("publisher_website", publisherWebsite)
                put("privacy_policy_website", privacyPolicyWebsite)
                put("license_agreement_website", licenseAgreementWebsite)
                put("android_play_store_link", androidPlayStoreLink)
                put("ios_app_store_link", iosAppStoreLink)
                put("stickers", JSONArray().apply {
                    // An empty list still produces an empty stickers array, and fromJson requires
                    // that key to be present.
                    stickers.takeIf { it.isNotEmpty() }?.forEach { put(it.toJson()) }
                })
            }

    /**
     * Each sticker's size is summed. A zero size is first filled from the available()
     * byte count of its file. Example: stickers holding 1200 and 0, where the second file has 800
     * bytes, give 2000.
     */
    fun calculateTotalSize(
            context: Context
    ) {
        var size: Long = 0
        stickers.forEach {
            // Only stickers with a zero size are measured, so sizes that are already known are
            // kept.
            if (it.size == 0L)
                try {
                    // openFileInput opens the name in the app's private files directory, and
                    // available() stands in for the file length. A missing file leaves the size at
                    // 0 through the empty catch.
                    it.size = context.openFileInput(it.imageFile).use { stream -> stream.available() }.toLong()
                } catch (e: Throwable) {
                }
            size += it.size
        }
        // The sum replaces totalSize rather than adding to it, so repeated calls give the same
        // total.
        totalSize = size
    }

    override fun writeToParcel(
            dest: Parcel,
            flags: Int
    ) {
        dest.writeString(identifier)
        dest.writeString(name)
        dest.writeString(publisher)
        dest.writeString(trayImageFile)
        dest.writeString(publisherEmail)
        dest.writeString(publisherWebsite)
        dest.writeString(privacyPolicyWebsite)
        dest.writeString(licenseAgreementWebsite)
        dest.writeString(iosAppStoreLink)
        dest.writeTypedList(stickers)
        // totalSize follows the sticker list, in the same place the Parcel constructor reads it
        // back.
        dest.writeLong(totalSize)
        dest.writeString(androidPlayStoreLink)
        dest.writeByte((if (isWhitelisted) 1 else 0).toByte())
    }

    /**
     * The parcel holds no file descriptors, so no content flags are reported.
     */
    override fun describeContents(): Int =
            0
}
