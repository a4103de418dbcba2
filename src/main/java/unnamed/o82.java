/*
 * View model over CookbookRepository. It starts from a state flow created with null and builds
 * from it a chain of flow stages that is shared in the view model scope. The resulting shared
 * buffer and the job that fills it are kept together in stateHolder.
 */
package unnamed;

public final class o82
        extends ViewModelBase {
    public final CookbookRepository store;
    public final DraftCommentStore stateFlow;
    public final MainActivityState stateHolder;

    public o82(CookbookRepository cookbookRepository) {
        cookbookRepository.getClass();
        this.store = cookbookRepository;
        // Starts from null, and every later stage reads from this one source.
        this.stateFlow = ContextRunner.createStateFlow(null);
        StateFlowAdapter wrap = new StateFlowAdapter(this.stateFlow, 1);
        FlowSource handle =
                CloseableUtils.toFlow(wrap);
        RecipeViewModelStoreOwner mark = new RecipeViewModelStoreOwner(null, this);
        BufferOverflow overflow = BufferOverflow.SUSPEND;
        BufferedDispatcher dispatcher = BufferedDispatcher.INSTANCE;
        ChannelFlowImpl channelFlow = new ChannelFlowImpl(mark, handle, dispatcher, -2, overflow);
        // The same view model scope is used by the collector stage and for launching the sharing
        // job below.
        ContextJobHolder scope = ViewModelScopes.viewModelScope(this);
        CollectPagingDataCoroutine collector = new CollectPagingDataCoroutine(null, scope);
        ChannelFlowTransform channelTransform = new ChannelFlowTransform(channelFlow, collector, null);
        FlowSource task = FlowBuilder.share(channelTransform);
        MergeStatePair mergePair = new MergeStatePair(3, null);
        FlowTransform flowTransform = new FlowTransform(task, mergePair, null);
        ScopedWrapper scoped = new ScopedWrapper(flowTransform);
        SuspendBlockRunner runner = new SuspendBlockRunner(1, scoped);
        NoOpCollector noOp = new NoOpCollector(2, null);
        ExceptionTransparentFlow guarded = new ExceptionTransparentFlow(runner, noOp);
        SafeCollector safeCollector = new SafeCollector(3, null);
        ShareTransform shareTransform = new ShareTransform(guarded, safeCollector);
        // stateFlowOf bundles the finished chain with the upstream, context, extra capacity and
        // overflow policy that the next lines read.
        SharingConfig config = FlowKt.stateFlowOf(shareTransform);
        SharedFlowBuffer shared = ContentMerger.merge(1, config.extraCapacity, config.overflow);
        CoroutineContext context = config.context;
        FlowSource upstream = config.upstream;
        // start undispatched unless sharing starts eagerly
        CoroutineStart start =
                DispatcherHolder.EAGERLY != DispatcherHolder.LAZILY ? CoroutineStart.UNDISPATCHED : CoroutineStart.DEFAULT;
        SharedFlowStarter starter = new SharedFlowStarter(DispatcherHolder.LAZILY, upstream, shared, ContentMerger.NO_VALUE, null);
        LoggingExceptionHandler sharingJob = CoroutineUtils.launchCoroutine(scope, context, start, starter);
        // stateHolder keeps the shared buffer and the job launched to fill it, so the two stay
        // together for the life of the view model.
        this.stateHolder = new MainActivityState(shared, sharingJob);
    }
}
