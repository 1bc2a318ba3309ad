/*
 * Sticker holds one sticker's image file name, its emoji list and a size, and converts to and from
 * a Parcel and a JSON object. The Parcel constructor must read fields in the order writeToParcel
 * writes them. The JSON form carries only the file name and emojis. The factory's fromJson turns
 * any parsing failure into a null result rather than an exception.
 */
package com.ixdator.android.stickers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Sticker implements Parcelable {

    /**
     * Holds a JsonFactory instance, but fromJson is static, so it can also be called through the
     * class without this field.
     */
    public static final JsonFactory Companion = new JsonFactory();

    public static final Parcelable.Creator<Sticker> CREATOR = new Parcelable.Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel parcel) {
            return new Sticker(parcel);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    public final String imageFile;

    public final List<String> emojis;

    /**
     * Left mutable and unset by the constructors, so it stays 0 unless assigned later or read from
     * a Parcel.
     */
    public long size;

    public Sticker(String imageFileName) {
        imageFile = imageFileName;
        // Placeholder pair of empty emoji entries
        emojis = Arrays.asList("", "");
    }

    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFile = imageFileName;
        this.emojis = emojis;
    }

    /**
     * A null file name or emoji list in the Parcel throws NullPointerException, so the final
     * fields are never null.
     */
    public Sticker(Parcel parcel) {
        String readImageFile = parcel.readString();
        if (readImageFile == null) {
            throw new NullPointerException();
        }
        imageFile = readImageFile;
        ArrayList<String> readEmojis = parcel.createStringArrayList();
        if (readEmojis == null) {
            throw new NullPointerException();
        }
        emojis = readEmojis;
        size = parcel.readLong();
    }

    /**
     * Only image_file and emojis are written, so size survives a Parcel round trip but comes
     * back as 0 through fromJson.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("image_file", imageFile);
        JSONArray emojisJsonArray = new JSONArray();
        // An empty list yields an empty "emojis" array, so the key is present either way.
        if (!emojis.isEmpty()) {
            for (String emoji : emojis) {
                emojisJsonArray.put(emoji);
            }
        }
        jsonObject.put("emojis", emojisJsonArray);
        return jsonObject;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor: image file, emoji list, then
        // size.
        dest.writeString(imageFile);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }

    public static final class JsonFactory {

        private JsonFactory() {
        }

        /**
         * A missing "emojis" key, a bad entry or a failure in readString is caught and returns
         * null, so callers must null-check the result.
         */
        public static Sticker fromJson(JSONObject jsonObject) {
            try {
                String imageFile = JsonUtils.readString(jsonObject, "image_file");
                ArrayList<String> emojis = new ArrayList<>();
                JSONArray emojisJsonArray = jsonObject.getJSONArray("emojis");
                int length = emojisJsonArray.length();
                for (int i = 0; i < length; i++) {
                    emojis.add(emojisJsonArray.getString(i));
                }
                return new Sticker(imageFile, emojis);
            } catch (Throwable t) {
                return null;
            }
        }
    }
}
