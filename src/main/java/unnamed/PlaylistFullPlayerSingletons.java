/*
 * Holds one shared composable block, created once in the static initializer, which renders
 * PlaylistFullPlayer with its default arguments.
 */
package unnamed;

public final class PlaylistFullPlayerSingletons {
  public static final PlaylistFullPlayerSingletons INSTANCE = new PlaylistFullPlayerSingletons();
  public static ComposableBlock composableLambda;

  public final ComposableBlock getComposableLambda() {
    return composableLambda;
  }

  public static Unit content(ComposeScope scope, int index, Composer composer, int changed) {

    // The body runs only when shouldExecute agrees; otherwise the composer skips to the end of the
    // group and nothing is emitted.
    if (!composer.shouldExecute((changed & 129) != 128, changed & 1)) {
      composer.skipToGroupEnd();
    } else {
      // The trace start here and the trace end below use the same check, so they stay paired.
      if (ComposeTrace.isTraceInProgress()) {
        ComposeTrace.traceEventStart(-263228505, changed, -1, "com.selsadex.amplifyplayer.v2.ComposableSingletons$PlaylistFullPlayerKt.lambda$-263228505.<anonymous> (PlaylistFullPlayer.kt:298)");
      }
      PlaylistFullPlayerKt.PlaylistFullPlayer(null, composer, 0, 1);
      if (ComposeTrace.isTraceInProgress()) {
        ComposeTrace.traceEventEnd();
      }
    }

    return Unit.INSTANCE;
  }

  static {
    // The same key is passed to the trace event in content.
    composableLambda = ComposableLambdas.createComposableBlockInstance(-263228505, false,
        (ComposableBlock) (scope, index, composer, changed) ->
            content((ComposeScope) scope, (Integer) index, (Composer) composer, (Integer) changed));
  }
}
