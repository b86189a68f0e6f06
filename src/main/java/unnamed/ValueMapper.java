package unnamed;

public interface ValueMapper {
   Object map(Object value);

   /**
    * Like map, but also given a mapping context.
    */
   Object mapWith(MappingContext context, Object value);
}
