/*
 * Runs one of many small callbacks behind a single one-argument lambda, chosen by caseIndex, with
 * receiver and extra cast to whatever that branch needs and p1 as its argument. Several
 * effect-style branches register something on setup and return a BoundLambda built from the same
 * receiver and extra plus a distinct index, so setup and its later undo share the same objects.
 * Other branches are completion handlers that take a Throwable, draw or placement blocks, gesture
 * handlers, or builders that return a computed value. The casts are unchecked against caseIndex,
 * so whoever creates an instance must pass receiver and extra of exactly the types the chosen
 * branch expects; otherwise invoke throws ClassCastException.
 */
package app.home2

import android.content.Context
import android.support.v4.media.session.b_2
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import animation.ContentLayer
import animation.ContentScope
import animation.ContentTransitionConfig
import animation.SizeTransformSpec
import arrays.ArrayTools
import axes.AxisVectors
import base.ChannelClassification
import base.UnitResult
import bindings.VelocityTracking
import checks.ArgumentChecks
import compat.InsetsCompat
import compat.ViewInsetsBridge
import composables.ContentLambda
import coroutines.CoroutineHost
import coroutines.Launcher
import coroutines.StartMode
import drawing.DrawingOps
import effects.BoundLambda
import functions.EmptyStateItem
import gestures.Axis
import gestures.BringIntoViewQueue
import gestures.DragEvents
import gestures.DragNode
import gestures.DragStopped
import gestures.PendingDelta
import gestures.ScrollDelta
import gestures.ScrollHolder
import gestures.ScrollLogic
import gestures.ViewRequest
import graphics.GraphicsPath
import graphics.PaintBrush
import graphics.PathOutline
import holders.TouchDispatchState
import input.PointerChange
import input.TouchInterop
import interaction.InteractionChannel
import interaction.InteractionEvent
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Lambda
import layout.InsetsHolder
import lazy.GridItemSpan
import lazy.GridMeasureHelper
import lists.ChannelProgramsState
import motion.DeferredAnimation
import motion.DisposeHandle
import motion.MotionSpec
import motion.MotionSpecs
import motion.TransitionAnimation
import motion.TransitionEntry
import motion.TransitionHost
import motion.TransitionRegistry
import motion.TransitionSegment
import motion.TransitionStartTask
import navigation.BackStackEntry
import navigation.NavigationGraph
import navigation.PopUpOptions
import navigation.RouteController
import navigation.RouteDestination
import navigation.RouteHierarchy
import navigation.RouteLambdas
import navigation.RouteOptions
import nodes.NodeDrawScope
import nodes.NodeLocals
import packing.MathUtils
import pager.PageRegistry
import placement.PlaceableItem
import placement.PlacementContext
import platform.ComponentWatcher
import platform.CompositionLocals
import platform.ConfigurationWatcher
import platform.ContentWrapper
import platform.FrameDispatcher
import platform.HostView
import platform.PlayerComponents
import platform.ViewOwners
import platform.ViewSettings
import platform.WrappedContent
import runtime.ChoreographerClock
import runtime.FrameCallbackTask
import runtime.MutableValue
import runtime.ScopeContext
import scopes.TaskScope
import sequences.SequenceTools
import spans.SpanLayoutProvider
import state.StateSource
import tracking.ObservedTarget
import units.ConstraintsBox
import units.IntOffsets
import units.SeekSource
import units.VelocityBits
import velocity.PointerVelocityTracker
import windows.WindowEntry
import wrappers.ItemBlock

/**
 * caseIndex selects the branch in invoke; any value outside 0..27, negatives included, runs the
 * final else branch.
 */
class ActionLambda(
    val receiver: Any,
    val extra: Any,
    val caseIndex: Int,
) : Lambda<Any?>(1), EmptyStateItem {

    /**
     * The result is the last expression of the chosen branch, so callers get UnitResult.INSTANCE,
     * a BoundLambda, a DisposeHandle, a MotionSpec, a list, PlayerComponents, or whatever
     * ChannelProgramsState returns, depending on caseIndex.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // p1 is an index into the extra list; an index outside its bounds throws from
                // List.get, and index 2 passes the third element.
                val index = (p1 as Number).toInt()
                val current = (extra as List<*>)[index]
                (receiver as ChannelProgramsState).invoke(current)
            }

            1 -> {
                val placementContext = p1 as PlacementContext
                // zIndex is read each time the block runs, so a change to the layer's zIndex takes
                // effect at the next placement.
                val zIndex = (extra as ContentLayer).zIndex.readFloat()
                val placeable = receiver as PlaceableItem
                val position = b_2.c(0, 0)
                PlacementContext.notePlacement(placeable, placementContext)
                // The final position adds the placeable's apparentOffset, and no layer block is
                // passed.
                placeable.placeAt(IntOffsets.add(position, placeable.apparentOffset), zIndex, null)
                UnitResult.INSTANCE
            }

            2 -> {
                val segment = p1 as TransitionSegment
                val contentScope = receiver as ContentScope
                val initialState = segment.initialState()
                val sizeMap = contentScope.targetSizeMap
                // A state with no entry in targetSizeMap contributes a packed size of 0L, so if
                // the initial state is missing the factory receives a zero from-size and the real
                // target size.
                val initialSize = sizeMap.lookup(initialState) as MutableValue?
                val fromItemOffset =
                    if (initialSize != null) (initialSize.value as SeekSource).packedValue else 0L
                val targetSize = sizeMap.lookup(segment.targetState()) as MutableValue?
                val toItemOffset =
                    if (targetSize != null) (targetSize.value as SeekSource).packedValue else 0L
                val sizeTransform =
                    (extra as ContentTransitionConfig).sizeTransform.value as SizeTransformSpec?
                (sizeTransform?.sizeSpecFactory
                    ?.invoke(SeekSource(fromItemOffset), SeekSource(toItemOffset)) as MotionSpec?)
                    ?: MotionSpecs.springWithDefaults(0.0f, 7, null)
            }

            3 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val registry = receiver as TransitionRegistry
                val entry = extra as TransitionEntry
                // The entry is added and the active flag raised on setup; the returned BoundLambda
                // keeps the registry and the entry for disposal.
                registry.entries.add(entry)
                registry.activeFlag.setValue(true)
                BoundLambda(registry, entry, 1)
            }

            4 -> {
                val pointerInputChange = p1 as ScopeContext?
                val transitionHost = extra as TransitionHost
                val startTask = TransitionStartTask(transitionHost, null)
                // The start task is launched on the receiver scope with StartMode.UNDISPATCHED,
                // and the returned handle is not kept.
                Launcher.launchDefault(
                    receiver as TaskScope,
                    null, StartMode.UNDISPATCHED, startTask, 1
                )
                DisposeHandle(0)
            }

            5 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val transitionHost = receiver as TransitionHost
                val child = extra as TransitionHost
                // The child is recorded on the parent before the BoundLambda that holds both is
                // returned.
                transitionHost.childTransitions.add(child)
                BoundLambda(transitionHost, child, 2)
            }

            6 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val transitionHost = receiver as TransitionHost
                // Nothing is registered on setup here; only the returned BoundLambda holds the
                // host and the deferred animation.
                BoundLambda(transitionHost, extra as DeferredAnimation, 3)
            }

            7 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val transitionHost = receiver as TransitionHost
                val animation = extra as TransitionAnimation
                // The animation joins the host's animations list for as long as the effect is
                // active, paired with the BoundLambda returned next.
                transitionHost.animations.add(animation)
                BoundLambda(transitionHost, animation, 4)
            }

            8 -> {
                val drawScope = p1 as NodeDrawScope
                // Content is drawn before the path, so the outline is painted on top of it;
                // swapping the two calls would hide the outline under the content.
                drawScope.drawContent()
                DrawingOps.drawPathDefault(
                    drawScope,
                    (receiver as PathOutline).path,
                    extra as PaintBrush,
                    0.0f,
                    null,
                    60
                )
                UnitResult.INSTANCE
            }

            9 -> {
                val drawScope = p1 as NodeDrawScope
                drawScope.drawContent()
                // Same order as the previous branch, but it takes a ready GraphicsPath instead of
                // reading one from a PathOutline.
                DrawingOps.drawPathDefault(drawScope, receiver as GraphicsPath, extra as PaintBrush, 0.0f, null, 60)
                UnitResult.INSTANCE
            }

            10 -> {
                val dispose = p1 as Throwable?
                val event = extra as InteractionEvent
                (receiver as InteractionChannel).tryEmit(event)
                UnitResult.INSTANCE
            }

            11 -> {
                val dispose = p1 as Throwable?
                (receiver as BringIntoViewQueue).requests.remove(extra as ViewRequest)
                UnitResult.INSTANCE
            }

            12 -> {
                // Reports the release velocity, limited to the configured fling velocity
                val change = p1 as PointerChange
                val tracker = receiver as PointerVelocityTracker
                // The release change is added first, so the final pointer position counts in the
                // computed velocity.
                VelocityTracking.addChange(tracker, change)
                val dragNode = extra as DragNode
                val maxFlingVelocity =
                    (NodeLocals.currentValueOf(dragNode, CompositionLocals.IconsKey) as ViewSettings)
                        .maxFlingVelocity()
                // Both axes share the same limit, packed as an (x, y) pair.
                val maximumVelocity = MathUtils.packFloats(maxFlingVelocity, maxFlingVelocity)
                // The negated comparison also rejects NaN, so a configured fling velocity of 0, a
                // negative value or NaN all throw before any velocity is computed.
                if (!(VelocityBits.x(maximumVelocity) > 0.0f) || !(VelocityBits.y(maximumVelocity) > 0.0f)) {
                    ArgumentChecks.throwIllegalArgument(
                        "maximumVelocity should be a positive value. You specified=" +
                            VelocityBits.asString(maximumVelocity)
                    )
                }
                val maxX = VelocityBits.x(maximumVelocity)
                val xTracker = tracker.xTracker
                // Each axis tracker computes its own velocity, bounded by that axis's maximum.
                val velocityX = xTracker.calculateVelocity(maxX)
                val maxY = VelocityBits.y(maximumVelocity)
                val yTracker = tracker.yTracker
                val velocity = MathUtils.packFloats(velocityX, yTracker.calculateVelocity(maxY))
                // Clearing both sample buffers and the last move time makes the next gesture start
                // with no stale samples.
                ArrayTools.fillAll(xTracker.samples, null)
                xTracker.index = 0
                ArrayTools.fillAll(yTracker.samples, null)
                yTracker.index = 0
                tracker.lastMoveTime = 0L
                val dragEvents = dragNode.dragEvents
                if (dragEvents != null) {
                    val marker = DragEvents.marker
                    // A NaN component becomes 0, so a velocity of (NaN, 300) is sent as (0, 300).
                    val releaseVelocity = MathUtils.packFloats(
                        if (VelocityBits.x(velocity).isNaN()) 0.0f else VelocityBits.x(velocity),
                        if (!VelocityBits.y(velocity).isNaN()) VelocityBits.y(velocity) else 0.0f
                    )
                    // Sending is skipped entirely when the node has no dragEvents channel; the
                    // tracker has still been reset above.
                    dragEvents.trySend(DragStopped(releaseVelocity))
                }
                UnitResult.INSTANCE
            }

            13 -> {
                val offset3 = (p1 as ScrollDelta).packedValue
                // The delta is projected onto the logic's axis: Horizontal uses mode 1 and any
                // other orientation uses mode 2.
                val offset4 = if ((extra as ScrollLogic).orientation == Axis.Horizontal) {
                    AxisVectors.project(1, offset3, 0.0f)
                } else {
                    AxisVectors.project(2, offset3, 0.0f)
                }
                val enterExitState = (receiver as ScrollHolder).logic
                // source is set before either path runs, so both the nested dispatch and
                // performScroll see 1.
                enterExitState.source = 1
                val node = enterExitState.nestedDispatcher
                // The nested dispatcher is used only when one exists and the scrollable can move
                // in at least one direction; otherwise the scroll is applied directly to the outer
                // scope.
                if (node != null &&
                    (enterExitState.scrollable.canScrollForward() || enterExitState.scrollable.canScrollBackward())
                ) {
                    node.dispatch(offset4, enterExitState.source, enterExitState.dispatchScope)
                } else {
                    ScrollLogic.performScroll(
                        enterExitState,
                        enterExitState.outerScope,
                        offset4,
                        1
                    )
                }
                UnitResult.INSTANCE
            }

            14 -> {
                (p1 as Number).toLong()
                val pendingDelta = receiver as PendingDelta
                // The accumulated delta is taken and reset to 0 before the callback runs, so
                // deltas added during the callback wait for the next round; an accumulated 12.5 is
                // passed as 12.5 and leaves 0.
                val f = pendingDelta.accumulated
                pendingDelta.accumulated = 0.0f
                (extra as EmptyStateItem).invoke(f)
                UnitResult.INSTANCE
            }

            15 -> {
                val motionEvent = p1 as MotionEvent
                val actionMasked = motionEvent.actionMasked
                val touchInterop = extra as TouchInterop
                // actionMasked 0 is MotionEvent.ACTION_DOWN. Only the down event decides
                // dispatchMode: 2 when the handler returns true, 3 otherwise.
                if (actionMasked == 0) {
                    val dispatchMode =
                        if (touchInterop.onTouchEvent.invoke(motionEvent) as Boolean) {
                            2
                        } else {
                            3
                        }
                    (receiver as TouchDispatchState).dispatchMode = dispatchMode
                } else {
                    // After the down event, events are only forwarded and the handler's result
                    // does not change dispatchMode.
                    touchInterop.onTouchEvent.invoke(motionEvent)
                }
                UnitResult.INSTANCE
            }

            16 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val insetsHolder = receiver as InsetsHolder
                val accessCount = insetsHolder.accessCount
                val view = extra as View
                // Only the first holder installs the listeners; later calls just raise the count,
                // so two calls install once and leave accessCount at 2.
                if (accessCount == 0) {
                    val reflectedField = ViewInsetsBridge.reflectedField
                    val onAttachStateChangeListener = insetsHolder.insetsListener
                    InsetsCompat.setApplyListener(view, onAttachStateChangeListener)
                    // Insets are requested right away only if the view is already attached; a
                    // detached view gets no request here.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(onAttachStateChangeListener)
                    ViewInsetsBridge.setAnimationCallback(view, onAttachStateChangeListener)
                }
                // The count is raised on every call, including the first, before the BoundLambda
                // that keeps the holder and the view is returned.
                insetsHolder.accessCount++
                BoundLambda(insetsHolder, view, 5)
            }

            17 -> {
                val lineIndex = (p1 as Number).toInt()
                val lineConfiguration = (receiver as SpanLayoutProvider).lineConfiguration(lineIndex)
                val spans = lineConfiguration.spans as List<*>
                // One entry is produced per span in the line, with item indexes consecutive from
                // firstItemIndex and the column advancing by each span.
                val arrayList = ArrayList<ChannelClassification>(spans.size)
                val colCount = spans.size
                var startIndex = lineConfiguration.firstItemIndex
                var startCol = 0
                for (i in 0 until colCount) {
                    val colSpan = (spans[i] as GridItemSpan).packedValue.toInt()
                    // With spans [2, 1] and firstItemIndex 10, item 10 gets childConstraints(0, 2)
                    // and item 11 gets childConstraints(2, 1).
                    val span = (extra as GridMeasureHelper).childConstraints(startCol, colSpan)
                    arrayList.add(
                        ChannelClassification(
                            startIndex,
                            ConstraintsBox(span)
                        )
                    )
                    startIndex++
                    startCol += colSpan
                }
                arrayList
            }

            18 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val pagerLayoutInfoState = receiver as PageRegistry
                (pagerLayoutInfoState.activeItems as MutableCollection<Any?>).remove(extra)
                BoundLambda(pagerLayoutInfoState, extra, 6)
            }

            19 -> {
                val dynamicQueryBuilder = p1 as RouteOptions
                val builder = dynamicQueryBuilder.builder
                // Both flags are cleared on every call, whether or not a popUpTo target is set
                // later.
                builder.singleTop = 0
                builder.restoreState = 0
                val group = receiver as RouteDestination
                // Only graph destinations get a popUpTo target; any other destination leaves the
                // options with just the two cleared flags.
                if (group is NavigationGraph) {
                    val sharedMarker = RouteDestination.sharedMarker
                    val iterator = RouteHierarchy.hierarchyOf(group).iterator()
                    // Pops up to the start destination unless the current destination's
                    // parent is already part of this graph's hierarchy.
                    while (true) {
                        val hasNext = iterator.hasNext()
                        val controller = extra as RouteController
                        if (!hasNext) {
                            val graphMarker = NavigationGraph.graphMarker
                            val graph = controller.graph()
                            // The start destination is the last element of the sequence produced
                            // by repeatedly applying startDestinationStep from the controller's
                            // graph.
                            val startId = (SequenceTools.lastOf(
                                SequenceTools.generateFrom(RouteLambdas.startDestinationStep, graph)
                            ) as RouteDestination).id
                            val popUpToConfig = RouteLambdas.popUpToConfig
                            dynamicQueryBuilder.popUpToId = startId
                            val popUpOptions = PopUpOptions()
                            popUpToConfig.invoke(popUpOptions)
                            // inclusive comes from running popUpToConfig on a fresh PopUpOptions.
                            dynamicQueryBuilder.popUpToInclusive = popUpOptions.inclusive
                            break
                        }
                        val next = iterator.next() as RouteDestination
                        val entry = controller.backStack.lastOrNull() as BackStackEntry?
                        val current = entry?.destination
                        // With an empty back stack current is null, and because next is never null
                        // here no ancestor matches, so the loop ends in the popUpTo branch.
                        if (next == current?.parent) {
                            break
                        }
                    }
                }
                UnitResult.INSTANCE
            }

            20 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val modalBottomSheet = receiver as RouteController
                val lifecycleOwner = extra as LifecycleOwner
                // The observer moves only when the owner changes: it leaves the old owner, if any,
                // and is added to the new one, so the same owner never gets it twice through this
                // branch.
                if (lifecycleOwner != modalBottomSheet.lifecycleOwner) {
                    val o = modalBottomSheet.lifecycleOwner
                    val observer = modalBottomSheet.lifecycleObserver
                    o?.lifecycle?.removeObserver(observer)
                    modalBottomSheet.lifecycleOwner = lifecycleOwner
                    lifecycleOwner.lifecycle.addObserver(observer)
                }
                DisposeHandle(1)
            }

            21 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val state = receiver as MutableValue
                BoundLambda(state, extra as WindowEntry, 8)
            }

            22 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val context = receiver as Context
                // Callbacks are registered on the application context, not on the passed context,
                // and the BoundLambda keeps the context and the watcher.
                val application = context.applicationContext
                val watcher = extra as ConfigurationWatcher
                application.registerComponentCallbacks(watcher)
                BoundLambda(context, watcher, 9)
            }

            23 -> {
                val disposableEffectScope = p1 as ScopeContext?
                val context = receiver as Context
                val application = context.applicationContext
                val watcher = extra as ComponentWatcher
                // Same registration as the previous branch, with a ComponentWatcher and a
                // different BoundLambda index.
                application.registerComponentCallbacks(watcher)
                BoundLambda(context, watcher, 10)
            }

            24 -> {
                val coroutineScope = p1 as CoroutineHost?
                val hostView = extra as HostView
                val itemBlock = ItemBlock(13, hostView)
                // PlayerComponents is built from the receiver's state source and an ItemBlock
                // wrapping the host view; the CoroutineHost argument is not read.
                PlayerComponents(
                    receiver as StateSource,
                    itemBlock
                )
            }

            25 -> {
                val th = p1 as Throwable?
                val playerComponents = receiver as PlayerComponents
                // All changes happen under the components' lock: the object is marked disposed,
                // each live target's pending handle is released and cleared, and all references
                // are dropped.
                synchronized(playerComponents.lock) {
                    playerComponents.disposed = true
                    val set = playerComponents.references
                    val size = set.size
                    // The do-while runs only when size > 0, so content[0] exists; references
                    // already collected read as null and are skipped.
                    if (size > 0) {
                        val content = set.content
                        var i = 0
                        do {
                            val target = (content[i] as WeakReference<*>).get() as ObservedTarget?
                            if (target != null) {
                                val job = target.pendingHandle
                                if (job != null) {
                                    target.release(job)
                                    target.pendingHandle = null
                                }
                            }
                        } while (++i < size)
                    }
                    playerComponents.references.clear()
                }
                (extra as HostView).session.handle.release()
                UnitResult.INSTANCE
            }

            26 -> {
                val th = p1 as Throwable?
                val frameDispatcher = receiver as FrameDispatcher
                val callback = extra as FrameCallbackTask
                synchronized(frameDispatcher.lock) {
                    // The callback is removed while holding the dispatcher's lock.
                    frameDispatcher.pendingCallbacks.remove(callback)
                }
                UnitResult.INSTANCE
            }

            27 -> {
                val th = p1 as Throwable?
                ((receiver as ChoreographerClock).choreographer as Choreographer)
                    .removeFrameCallback(extra as FrameCallbackTask)
                UnitResult.INSTANCE
            }

            else -> {
                val viewOwners = p1 as ViewOwners
                val lifecycleHandleViewProvider = receiver as WrappedContent
                // A disposed provider ignores new content entirely.
                if (!lifecycleHandleViewProvider.disposed) {
                    val lifecycle = viewOwners.lifecycleOwner.lifecycle
                    val content = extra as ContentLambda
                    // The content is stored even when it is not applied now.
                    lifecycleHandleViewProvider.lastContent = content
                    // On the first call the provider attaches to the lifecycle and observes it,
                    // but sets no content here.
                    if (lifecycleHandleViewProvider.attachedLifecycle == null) {
                        lifecycleHandleViewProvider.attachedLifecycle = lifecycle
                        lifecycle.addObserver(lifecycleHandleViewProvider)
                    } else if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                        // Already created: apply the new content right away
                        val wrapper = ContentWrapper(lifecycleHandleViewProvider, content, 1)
                        val composableContent = ContentLambda(-2000640158, wrapper, true)
                        lifecycleHandleViewProvider.original.setContent(composableContent)
                    }
                }
                UnitResult.INSTANCE
            }
        }
    }
}
