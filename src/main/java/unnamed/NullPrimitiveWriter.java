/*
 * Discards all output: flush and each write method have empty bodies, so nothing reaches any sink.
 * INSTANCE is one shared writer, and getSink always returns the EMPTY sink built by
 * SinkFactory.create when the class loads.
 */
package unnamed;

/**
 * Writer that ignores every value written to it.
 */
public final class NullPrimitiveWriter extends PrimitiveWriterBase {
   public static final NullPrimitiveWriter INSTANCE = new NullPrimitiveWriter();
   /**
    * Created once, so every getSink call returns the same Sink object.
    */
   public static final Sink EMPTY = SinkFactory.create();

   @Override
   public void flush() {
   }

   @Override
   public Sink getSink() {
      return EMPTY;
   }

   @Override
   public void writeBoolean(boolean value) {
   }

   @Override
   public void writeByte(byte value) {
   }

   @Override
   public void writeChar(char value) {
   }

   @Override
   public void writeDescriptor(SerialDescriptor desc, int index) {
   }

   @Override
   public void writeDouble(double value) {
   }

   @Override
   public void writeFloat(float value) {
   }

   @Override
   public void writeInt(int value) {
   }

   @Override
   public void writeLong(long value) {
   }

   @Override
   public void writeObject(Object obj) {
   }

   @Override
   public void writeShort(short value) {
   }

   @Override
   public void writeString(String str) {
   }
}
