/*
 * Converts ParcelData to and from a parcel as a block of numbered fields. createFromParcel gets
 * the block end from the header, then reads one field header at a time and picks the field by its
 * number until it reaches that end. writeToParcel writes fields one to eight between beginHeader
 * and finishHeader. The reader matches fields by number, so their order in the parcel does not
 * matter, and it skips numbers it does not know.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ParcelDataCreator implements Parcelable.Creator
{
   @Override
   public final Object[] newArray(int size)
   {
      // Returns a ParcelData array, so callers can cast the result to ParcelData[].
      return new ParcelData[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel)
   {
      // These are the values kept when a field never appears in the parcel; the three boxed
      // optionals stay null.
      Long optionalLong = null;
      int id = 0;
      String name = null;
      String tag = null;
      String label = null;
      Float optionalFloat = null;
      long timestamp = 0;
      Double optionalDouble = null;

      int contentEnd = ParcelReader.readHeaderEnd(parcel);
      while(parcel.dataPosition() < contentEnd)
      {
         int header = parcel.readInt();
         // Casting to char keeps only the low 16 bits of the header, which select the field; the
         // full header is still passed to the helpers that read the value.
         switch((char)header)
         {
            case 1:
               id = ParcelReader.readIntField(parcel, header);
               break;
            case 2:
               name = ParcelReader.readStringField(parcel, header);
               break;
            case 3:
               timestamp = ParcelReader.readLongField(parcel, header);
               break;
            case 4:
               int fieldSize = ParcelReader.readFieldSize(parcel, header);
               // A zero-length field gives null; any other length is checked against 8 bytes by
               // enforceFieldSize before the long is read.
               if(fieldSize == 0)
               {
                  optionalLong = null;
               }
               else
               {
                  ParcelReader.enforceFieldSize(parcel, fieldSize, 8);
                  optionalLong = Long.valueOf(parcel.readLong());
               }
               break;
            case 5:
               fieldSize = ParcelReader.readFieldSize(parcel, header);
               if(fieldSize == 0)
               {
                  optionalFloat = null;
               }
               else
               {
                  ParcelReader.enforceFieldSize(parcel, fieldSize, 4);
                  optionalFloat = Float.valueOf(parcel.readFloat());
               }
               break;
            case 6:
               tag = ParcelReader.readStringField(parcel, header);
               break;
            case 7:
               label = ParcelReader.readStringField(parcel, header);
               break;
            case 8:
               fieldSize = ParcelReader.readFieldSize(parcel, header);
               if(fieldSize == 0)
               {
                  optionalDouble = null;
               }
               else
               {
                  ParcelReader.enforceFieldSize(parcel, fieldSize, 8);
                  optionalDouble = Double.valueOf(parcel.readDouble());
               }
               break;
            default:
               // Unknown field numbers are skipped, so a parcel with extra fields still parses.
               ParcelReader.skipField(parcel, header);
         }
      }

      // Confirms that reading stopped at the block end before the object is built.
      ParcelReader.enforceEnd(parcel, contentEnd);
      // Constructor arguments follow the field numbers one to eight in order.
      return new ParcelData(id, name, timestamp, optionalLong, optionalFloat, tag, label, optionalDouble);
   }

   public static void writeToParcel(ParcelData data, Parcel dest)
   {
      // The value returned here must be passed to finishHeader, so these two calls must enclose
      // every field write.
      int contentEnd = ParcelWriter.beginHeader(dest, 20293);
      ParcelWriter.writeInt(dest, 1, data.id);
      ParcelWriter.writeString(dest, 2, data.name);
      ParcelWriter.writeLong(dest, 3, data.timestamp);
      // A null optional is not written at all, so the reader keeps its null default for it.
      if(data.optionalLong != null)
      {
         dest.writeInt(524292);
         dest.writeLong(data.optionalLong);
      }

      if(data.optionalFloat != null)
      {
         dest.writeInt(262149);
         dest.writeFloat(data.optionalFloat);
      }

      ParcelWriter.writeString(dest, 6, data.tag);
      ParcelWriter.writeString(dest, 7, data.label);
      if(data.optionalDouble != null)
      {
         dest.writeInt(524296);
         dest.writeDouble(data.optionalDouble);
      }

      ParcelWriter.finishHeader(dest, contentEnd);
   }
}
