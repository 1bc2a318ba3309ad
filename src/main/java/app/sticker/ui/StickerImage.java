/*
 * Holds a sticker's image file name, emoji list and timestamp, and moves them through Android
 * Parcels. writeToParcel and the Parcel constructor must keep the same order: string, string list,
 * long.
 */
package app.sticker.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.media.Checks;
import kotlin.collections.CollectionsKt;

public final class StickerImage implements Parcelable
{
    public StickerImage( String aImageFileName )
    {
        super();
        // The single-argument constructor rejects a null name, while the two-argument one below
        // assigns whatever it is given.
        Checks.checkParameterNotNull( aImageFileName, "imageFileName" );
        // image file name
        imageFileName = ( aImageFileName );
        // Two empty emoji entries.
        emojis = ( CollectionsKt.listOf( new String[]{ "", "" } ) );
    }

    public StickerImage( String aImageFileName, List<String> aemojiList )
    {
        imageFileName = aImageFileName;
        emojis = aemojiList;
    }

    public static final Parcelable.Creator<StickerImage> CREATOR = new Parcelable.Creator<StickerImage>()
    {
        @Override
        public StickerImage createFromParcel( Parcel in )
        {
            Checks.checkParameterNotNull( in, "in" );
            return new StickerImage( in );
        }

        @Override
        public StickerImage[] newArray( int size )
        {
            return new StickerImage[size];
        }
    };

    public final String imageFileName;
    public final List<String> emojis;
    /**
     * No constructor other than the Parcel one assigns timestamp, so it starts at 0 otherwise.
     */
    public long timestamp;

    public StickerImage( Parcel in )
    {
        Checks.checkParameterNotNull( in, "in" );
        String aImageFileName = in.readString();
        // A null file name in the parcel fails this check instead of producing an instance with a
        // null name.
        Checks.checkNotNull( aImageFileName );
        imageFileName = aImageFileName;
        {
            // The emoji list is rebuilt as a new ArrayList from the parcel, and a missing list
            // fails the following check.
            ArrayList<String> aemojiList = in.createStringArrayList();
            Checks.checkNotNull( aemojiList );
            emojis = aemojiList;
        }
        timestamp = in.readLong();
    }

    @Override
    public final void writeToParcel( Parcel dest, int flags )
    {
        Checks.checkParameterNotNull( dest, "dest" );
        dest.writeString( imageFileName );
        dest.writeStringList( emojis );
        dest.writeLong( timestamp );
    }

    @Override
    public final int describeContents()
    {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }
}
