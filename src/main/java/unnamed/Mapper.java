package unnamed;

public interface Mapper extends FunctionMarker {
   /**
    * Single-argument function; both input and result are untyped.
    */
   Object invoke(Object input);
}
