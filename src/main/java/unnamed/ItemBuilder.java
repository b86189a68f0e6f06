/*
 * Holds an identifier plus an optional language and country, and on build passes all three, with
 * l50.empty(), to the wrapped fo1's j method, casting the result to t4d.
 */
package unnamed;

public final class ItemBuilder implements ResultBuilder {
    public final fo1 builder;
    public final String identifier;
    public String language;
    public String country;

    public ItemBuilder(fo1 builder, String identifier) {
        this.builder = builder;
        this.identifier = identifier;
    }

    @Override
    public t4d build() {
        fo1 builder = this.builder;
        String identifier = this.identifier;
        // Language and country are null unless the public fields were set before build is called.
        String language = this.language;
        String country = this.country;
        return (t4d) builder.j(identifier, language, country, l50.empty());
    }
}
