package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlinx.datetime.internal.format.OptionalFormatStructure;

public interface StructureBuilder extends FormatBuilder {

    StructureList getFormatStructures();

    StructureBuilder createChildBuilder();

    @Override
    default void appendText(String text) {
        // getClass() throws NullPointerException on a null text before anything is added.
        text.getClass();
        getFormatStructures().add(new ConstantStructure(text));
    }

    // Builds the block in a child builder and adds its content as an optional section.
    default void addOptionalStructure(String variableName, Mapper block) {
        variableName.getClass();
        block.getClass();
        // A separate child builder keeps the block's structures out of this builder's list until
        // the block finishes.
        StructureBuilder child = createChildBuilder();
        block.invoke(child);

        getFormatStructures().add(new OptionalFormatStructure(variableName, child.getFormatStructures().build()));
    }

    /**
     * Builds each alternative and the main block in their own child builders
     * and adds them together as one alternatives structure.
     */
    default void addAlternatives(Mapper[] alts, Mapper main) {
        alts.getClass();
        main.getClass();
        List<ConcatenatedStructure> altOps = new ArrayList(alts.length);
        Mapper[] altFns = alts;
        // Alternatives are built in array order and keep that order. An empty array gives an empty
        // list.
        for (Mapper altFn : altFns) {
            StructureBuilder altBuilder = createChildBuilder();
            altFn.invoke(altBuilder);
            altOps.add(altBuilder.getFormatStructures().build());
        }

        // The main block is built after all alternatives.
        StructureBuilder mainBuilder = createChildBuilder();
        main.invoke(mainBuilder);
        ConcatenatedStructure mainOp = mainBuilder.getFormatStructures().build();

        // The main structure goes first, then the alternatives.
        getFormatStructures().add(new AlternativesStructure(mainOp, altOps));
    }

    default StructureFormat build() {
        return new StructureFormat(getFormatStructures().build().toStructure());
    }
}
