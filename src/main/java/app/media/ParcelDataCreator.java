/*
 * Rebuilds a VersionInfo from a parcel by reading tagged fields up to the end offset taken from
 * the header, keeping the defaults null, 0 and false for any field that is absent.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ParcelDataCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateHeader(parcel);
      String text = null;
      int firstNumber = 0;
      int secondNumber = 0;
      boolean firstFlag = false;
      boolean secondFlag = false;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of each header select the field: 2 is the text, 3 and 4 the numbers, 5
         // and 6 the flags; other ids are skipped, and a repeated id overwrites the earlier value.
         switch ((char)header) {
            case 2:
               text = ParcelReader.readString(parcel, header);
               break;
            case 3:
               firstNumber = ParcelReader.readInt(parcel, header);
               break;
            case 4:
               secondNumber = ParcelReader.readInt(parcel, header);
               break;
            case 5:
               firstFlag = ParcelReader.readBoolean(parcel, header);
               break;
            case 6:
               secondFlag = ParcelReader.readBoolean(parcel, header);
               break;
            default:
               ParcelReader.skipUnknownField(parcel, header);
         }
      }

      ParcelReader.ensureAtEnd(parcel, end);
      return new VersionInfo(text, firstNumber, secondNumber, firstFlag, secondFlag);
   }

   @Override
   public final Object[] newArray(int size) {
      return new VersionInfo[size];
   }
}
