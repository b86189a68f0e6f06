/*
 * Declares a step that reports through canProcess whether it accepts an input, and a process call
 * that takes the input together with a Continuation.
 */
package unnamed;

public interface ProcessingStep extends ProcessorBase {
    Object process(ProcessingInput processingInput, Continuation continuation);

    boolean canProcess(ProcessingInput processingInput);
}
