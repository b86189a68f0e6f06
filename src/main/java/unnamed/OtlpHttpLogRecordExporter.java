/*
 * Exports log records through a LogSender. Each export call goes through a BatchSender built
 * around the sender's send method and the chosen memory mode. Shutdown closes the sender directly,
 * and toString reports the resource description and memory mode.
 */
package unnamed;

import io.opentelemetry.sdk.common.export.MemoryMode;

import java.util.Collection;
import java.util.StringJoiner;
import java.util.function.BiFunction;

public final class OtlpHttpLogRecordExporter implements ManagedExecutor {
  public final LogSender sender;
  public final BatchSender batchSender;
  public final ResourceAttributes resource;

  public OtlpHttpLogRecordExporter(ResourceAttributes resource, LogSender sender, MemoryMode memoryMode) {
    this.resource = resource;
    this.sender = sender;
    // BatchSender passes each payload and an integer to sender.send and uses what it returns as
    // the export result.
    this.batchSender = new BatchSender(memoryMode, (BiFunction<ExportPayload, Integer, ExportResult>) sender::send);
  }

  /**
   * Returns a new {@link OtlpHttpLogRecordExporterBuilder} instance for building {@link
   * OtlpHttpLogRecordExporter}.
   */
  public static OtlpHttpLogRecordExporterBuilder builder() {
    return new OtlpHttpLogRecordExporterBuilder();
  }

  /**
   * Exports the log records.
   */
  @Override
  public ExportResult invokeAll(Collection logRecords) {
    return batchSender.export(logRecords);
  }

  @Override
  public ExportResult shutdown() {
    // Only the sender is closed here. The batch sender has no shutdown step of its own.
    return sender.close();
  }

  @Override
  public String toString() {
    StringJoiner joiner = new StringJoiner(", ", "OtlpHttpLogRecordExporter{", "}");
    // describe is passed false, and its result becomes the first entry inside the braces.
    joiner.add(resource.describe(false));
    joiner.add("memoryMode=" + batchSender.getMemoryMode());
    return joiner.toString();
  }
}
