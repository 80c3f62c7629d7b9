/*
 * Packs many small zero-argument actions into one function object: invoke switches on kind and
 * casts payload to the type that branch needs, so a payload of the wrong type fails with
 * ClassCastException at the cast. Branches 0 through 28 are explicit, and every other kind value,
 * negative ones included, falls to the scroll-position branch. Most branches read or clear one
 * field, fire a callback or build a small wrapper. The heavier ones index the class path and its
 * jar files as zip stores, search a modifier-node tree for a focus target, and settle pending
 * bring-into-view requests before retargeting a scroll animation.
 */
package dispatch

import app.dispatch.ActionDispatcher
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.j
import androidx.lifecycle.k0_2
import androidx.lifecycle.n0
import androidx.lifecycle.v0_2
import androidx.lifecycle.x0_2
import archive.EndRecord
import binding.SerializerUtils
import builders.CollectionBuilder
import cardscan.ConstraintHolder
import clickable.ActionHolder
import clickable.FocusOwnerNode
import clickable.NodeHolder
import collection.MutableVector
import com.stripe.android.ui.core.cardscan.CardScanActivity
import coroutines.CoroutineScopeHolder
import events.Constants
import files.Buffers
import files.SystemFiles
import files.ZipFileStore
import fileutil.FileHelper
import fileutil.PathFilter
import flow.ValueSource
import focus.LayoutKeys
import focus.StateNode
import focusrequest.FocusRequests
import geometry.Bounds
import geometry.Offsets
import gestures.ModifierKeys
import gestures.ScrollHolder
import gestures.SnapshotHolder
import gestures.ViewRequest
import haptics.HapticsProviderImpl
import holders.ChoreographerHolder
import images.ImageRequestHolder
import images.ResultWrapper
import inject.ValueProvider
import input.ReleasableHolder
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import lazylayout.ScrollStateHolder
import messages.MessageConstants
import modifier.ModifierNode
import node.DelegatingNode
import node.NodeUtils
import paragraph.NumberSpacerNode
import payments.PaymentsConfig
import paymentsheet.ActivityHolder
import paymentsheet.PaymentSheetHelper
import platform.LocalContextHolder
import platform.PlatformLocals
import analytics.RequestParams
import runtime.FlowHolder
import session.SessionCallbackImpl
import settings.SettingsHolder
import state.StateFlowHolder
import textlayout.LayoutWrapper
import textlayout.TextLayoutHolder
import textsegment.LocaleSource
import transactions.FocusTransactions
import unnamed.ModifierLocals
import app.ui.lambdas.StringUtils
import viewholder.ClosingViewHolder
import viewholder.MessageViewHolder
import viewholder.ResultViewHolder
import zipindex.ResourceRoots
import zipindex.ZipEntryInfo
import zipindex.ZipReader
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import java.util.NoSuchElementException

/**
 * kind and payload are read-only, so one instance always runs the same branch on the same object;
 * the Lambda arity of 0 matches Function0.
 */
class HasDefaultViewModelCreationExtras(val kind: Int, val payload: Any?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        val receiver = payload
        return when (kind) {
            0 -> {
                // Each call builds a fresh SessionCallbackImpl from the pair's current enabled,
                // config and editable values; nothing is cached between invocations.
                val keyValuePair = receiver as KeyValuePair
                SessionCallbackImpl(keyValuePair.enabled, true, keyValuePair.config, keyValuePair.editable, 228)
            }
            1 -> {
                // Clearing current drops the held value, so later reads of the holder see null
                // until it is set again.
                receiver as LocalContextHolder
                receiver.current = null
                Unit
            }
            2 -> {
                // The element is read at call time, so the function stored into the ref most
                // recently is the one run; its return value is discarded and Unit is returned.
                receiver as Ref.ObjectRef<*>
                (receiver.element as Function0<*>).invoke()
                Unit
            }
            // Returns the payload itself after only checking its type.
            3 -> receiver as RequestParams
            4 -> {
                receiver as SettingsHolder
                // Opens the shared preferences file by its fixed name in private mode, so repeated
                // calls reach the same file.
                receiver.context.getSharedPreferences("stripe_shared_prefs", Context.MODE_PRIVATE)
            }
            5 -> {
                receiver as PaymentSheetHelper
                // Yields null rather than throwing when the helper has no activity or the activity
                // has no window.
                receiver.getActivity()?.getWindow()?.getStatusBarColor()
            }
            6 -> {
                receiver as CoroutineScopeHolder
                StringUtils.fromContext(receiver.coroutineContext)
            }
            7 -> {
                receiver as CardScanActivity
                // Inflates with a null root and attachToRoot false, so the view is detached. The
                // view under the second ID must exist as a FragmentContainerView, or a
                // NullPointerException naming that resource is thrown. The return leaves invoke
                // directly, with the root cast to ConstraintLayout.
                val view = receiver.getLayoutInflater().inflate(2131493019, null, false)
                SerializerUtils.findRequiredView(view, 2131296576) as FragmentContainerView? ?: throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(2131296576)))
                return ConstraintHolder(view as ConstraintLayout)
            }
            8 -> {
                // Builds (file system, root) pairs for class path lookups. Of the roots from
                // getResources(""), only those whose protocol is file are kept; any other URL is
                // dropped.
                receiver as ClassLoader
                // Class path directories are exposed straight from the system file system
                val fileRoots = Collections.list(receiver.getResources("")).mapNotNull { url ->
                    if (url.protocol != "file") {
                        null
                    } else {
                        Pair(SystemFiles.SYSTEM, FileHelper.fromFile(File(url.toURI())))
                    }
                }
                // Jars on the class path are opened as zip file systems
                val jarRoots = Collections.list(receiver.getResources("META-INF/MANIFEST.MF")).mapNotNull { url ->
                    val urlString = url.toString()
                    // Jars are found through their manifest entry, so a jar without
                    // META-INF/MANIFEST.MF is not listed. For example,
                    // jar:file:/libs/a.jar!/META-INF/MANIFEST.MF gives substring(4, index of the
                    // last !), which is file:/libs/a.jar, and that becomes the zip path.
                    if (!urlString.startsWith("jar:file:")) {
                        return@mapNotNull null
                    }
                    val suffixStart = urlString.lastIndexOf("!")
                    if (suffixStart == -1) {
                        return@mapNotNull null
                    }
                    val zipPath = FileHelper.fromFile(File(URI.create(urlString.substring(4, suffixStart))))
                    val fileSystem = SystemFiles.SYSTEM
                    // use closes the handle once the index is built, so the store keeps the path,
                    // file system and index rather than an open handle.
                    val zipFileStore = fileSystem.openReadOnly(zipPath).use { fileHandle ->
                        // Scan backwards for the end of central directory record
                        var scanOffset = fileHandle.size() - 22
                        // The fields read at the end record take 22 bytes: a 4-byte signature,
                        // four shorts, 4 skipped bytes, a 4-byte offset and a 2-byte comment
                        // length. A shorter file cannot hold one, and scanning starts at the
                        // latest offset where the record could begin.
                        if (scanOffset < 0L) {
                            throw IOException("not a zip: size=" + fileHandle.size())
                        }
                        // The comment length is read as an unsigned short, at most 65535, which
                        // bounds how far back the record can start; the value is clamped at 0 for
                        // small files. For example, size 1000 gives scanOffset 978 and stopOffset
                        // 0.
                        val stopOffset = Math.max(scanOffset - 65536L, 0L)
                        lateinit var record: EndRecord
                        var commentByteCount = 0
                        while (true) {
                            // A new buffered source is opened at each candidate offset and closed
                            // in finally, whether or not the signature matches.
                            val source = Buffers.buffer(fileHandle.source(scanOffset))
                            try {
                                // Shorts are masked with 0xffff to read them unsigned. A record
                                // whose two entry counts differ, or whose disk numbers are not 0,
                                // is refused as spanned.
                                if (source.readIntLe() == 101010256) {
                                    val diskNumber = source.readShortLe().toInt() and 0xffff
                                    val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                    val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    // Skips four bytes not used here; the offset int is then
                                    // masked to read it unsigned.
                                    source.skip(4L)
                                    val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                    commentByteCount = source.readShortLe().toInt() and 0xffff
                                    record = EndRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    // The comment text is read only to consume it; just its length
                                    // is kept in the record.
                                    source.readString(commentByteCount)
                                    break
                                }
                            } finally {
                                source.close()
                            }
                            // Moves back one byte per try, so a file whose comment is n bytes long
                            // finds the record after n+1 tries.
                            scanOffset += -1L
                            if (scanOffset < stopOffset) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                        }
                        // A zip64 locator, if present, sits right before the end record
                        val zip64LocatorOffset = scanOffset - 20
                        // The locator fields (two ints, a long, an int) take 20 bytes, so the
                        // locator would start 20 bytes before the end record. When that offset is
                        // not positive the lookup is skipped. If a locator is found, its record
                        // replaces the entry count and offset, and the comment length is carried
                        // over.
                        if (zip64LocatorOffset > 0L) {
                            Buffers.buffer(fileHandle.source(zip64LocatorOffset)).use { locatorSource ->
                                if (locatorSource.readIntLe() == 117853008) {
                                    // Only a single-disk archive passes: the disk number read
                                    // first must be 0 and the last int must be 1.
                                    val diskWithCentralDir = locatorSource.readIntLe()
                                    val zip64EndOffset = locatorSource.readLongLe()
                                    if (locatorSource.readIntLe() != 1 || diskWithCentralDir != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    Buffers.buffer(fileHandle.source(zip64EndOffset)).use { zip64Source ->
                                        val signature = zip64Source.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException("bad zip: expected " + ZipReader.toHex(101075792) + " but was " + ZipReader.toHex(signature))
                                        }
                                        // Skips 12 bytes after the signature to reach the disk
                                        // numbers, and 8 more after the two entry counts to reach
                                        // the 64-bit central directory offset.
                                        zip64Source.skip(12L)
                                        val diskNumber = zip64Source.readIntLe()
                                        val diskWithCentralDirectory = zip64Source.readIntLe()
                                        val entryCount = zip64Source.readLongLe()
                                        if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        zip64Source.skip(8L)
                                        val centralDirectoryOffset = zip64Source.readLongLe()
                                        record = EndRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                    }
                                }
                            }
                        }
                        val centralDirectoryOffset = record.centralDirectoryOffset
                        val entries = ArrayList<ZipEntryInfo>()
                        Buffers.buffer(fileHandle.source(centralDirectoryOffset)).use { source ->
                            val entryCount = record.entryCount
                            var index = 0L
                            while (index < entryCount) {
                                val entry = ZipReader.readEntry(source)
                                // A local header at or after the central directory marks the
                                // archive as corrupt. The IOException is not caught in mapNotNull,
                                // so one bad jar makes the whole branch throw.
                                if (entry.offset >= centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Entries that PathFilter.keep rejects still count toward
                                // entryCount but are not indexed.
                                if (PathFilter.keep(entry.path)) {
                                    entries.add(entry)
                                }
                                index += 1L
                            }
                        }
                        ZipFileStore(zipPath, fileSystem, ZipReader.buildIndex(entries))
                    }
                    Pair(zipFileStore, ResourceRoots.ROOT)
                }
                // Directory roots come before jar roots in the result, and each group keeps the
                // class loader's order.
                fileRoots + jarRoots
            }
            9 -> {
                receiver as NodeHolder
                // When the container flag is true, the answer is true without looking at views.
                // Otherwise it is true only if some ViewGroup ancestor of the local view asks to
                // delay child pressed state.
                if (!(ModifierLocals.read(receiver, ModifierKeys.containerKey) as Boolean)) {
                    var parent: ViewParent? = (NodeUtils.currentValue(receiver, PlatformLocals.localView) as View).parent
                    while (true) {
                        // Reaching the top of the hierarchy or a non-ViewGroup parent ends the
                        // walk; return false leaves invoke directly.
                        if (parent == null || parent !is ViewGroup) {
                            return false
                        }
                        if (parent.shouldDelayChildPressedState()) {
                            break
                        }
                        parent = parent.parent
                    }
                }
                true
            }
            10 -> {
                receiver as ActionHolder
                // Runs the action and reports true whatever the action does.
                receiver.action.invoke()
                true
            }
            11 -> {
                // Looks for the first StateNode in two phases, each using an explicit stack
                // instead of recursion. The first phase checks the node itself and its delegates.
                // If that finds nothing, the second phase searches depth-first through its child
                // nodes.
                val ownerNode = receiver as FocusOwnerNode
                var modifierNode: ModifierNode? = ownerNode.node
                // Holds the extra delegates still to visit when a node has more than one delegate
                // carrying the 0x400 kind bit.
                var mutableVector: MutableVector<ModifierNode>? = null
                var target: StateNode? = null
                while (true) {
                    val current = modifierNode
                    if (current == null) {
                        // No focus target among the node's own delegates, so search its children
                        val self = ownerNode.node
                        // Searching the children of a node that is not attached throws instead of
                        // returning false.
                        if (!self.isAttached) {
                            throw IllegalStateException("visitChildren called on an unattached node")
                        }
                        // Stack of branches still to visit, with an initial capacity of 16. It is
                        // seeded with the direct child when there is one, otherwise with the
                        // children NodeUtils.addChildren collects.
                        val branches = MutableVector<ModifierNode>()
                        branches.content = arrayOfNulls(16)
                        branches.size = 0
                        val child = self.child
                        if (child == null) {
                            NodeUtils.addChildren(branches, self)
                        } else {
                            branches.add(child)
                        }
                        search@ while (branches.isNotEmpty()) {
                            val popped = branches.removeAt(branches.size - 1)
                            // A branch whose aggregate kind set lacks 0x400 has no match on its
                            // own chain, so only its children are pushed. Popping from the end
                            // makes the search depth-first.
                            if (popped.aggregateChildKindSet and 0x400 == 0) {
                                NodeUtils.addChildren(branches, popped)
                                continue
                            }
                            var branch: ModifierNode? = popped
                            while (branch != null) {
                                // Only the first node on the chain with the 0x400 bit is searched.
                                // After it the inner loop breaks, and neither the rest of that
                                // chain nor its children are pushed.
                                if (branch.kindSet and 0x400 != 0) {
                                    var delegates: MutableVector<ModifierNode>? = null
                                    var candidate: ModifierNode? = branch
                                    // Delegates here are walked the same way as in the first
                                    // phase. The first StateNode found ends the whole search
                                    // through the labeled break.
                                    while (candidate != null) {
                                        if (candidate is StateNode) {
                                            target = candidate
                                            break@search
                                        }
                                        if (candidate.kindSet and 0x400 != 0 && candidate is DelegatingNode) {
                                            var delegate = candidate.delegate
                                            var count = 0
                                            while (delegate != null) {
                                                if (delegate.kindSet and 0x400 != 0) {
                                                    // With one matching delegate the walk moves straight
                                                    // to it without allocating. From the second match
                                                    // on, the pending candidate and every later match
                                                    // are pushed, and the last one pushed is visited
                                                    // first.
                                                    count++
                                                    if (count == 1) {
                                                        candidate = delegate
                                                    } else {
                                                        if (delegates == null) {
                                                            delegates = MutableVector()
                                                            delegates.content = arrayOfNulls(16)
                                                            delegates.size = 0
                                                        }
                                                        if (candidate != null) {
                                                            delegates.add(candidate)
                                                            candidate = null
                                                        }
                                                        delegates.add(delegate)
                                                    }
                                                }
                                                delegate = delegate.child
                                            }
                                            // continue re-examines the single delegate as the new
                                            // candidate; with zero or several matches, the next
                                            // candidate is popped from delegates.
                                            if (count == 1) {
                                                continue
                                            }
                                        }
                                        candidate = NodeUtils.pop(delegates)
                                    }
                                    break
                                }
                                branch = branch.child
                            }
                        }
                        // The child search runs at most once and ends the outer loop whether or
                        // not a target was found.
                        break
                    }
                    if (current !is StateNode) {
                        // Exactly one matching delegate becomes the next node; more than one go
                        // through mutableVector. For example, delegates A (bit set), B (no bit)
                        // and C (bit set) bring count to 2, so A and C are pushed and C is popped
                        // first.
                        if (current.kindSet and 0x400 != 0 && current is DelegatingNode) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if (delegate.kindSet and 0x400 != 0) {
                                    count++
                                    if (count == 1) {
                                        modifierNode = delegate
                                    } else {
                                        if (mutableVector == null) {
                                            mutableVector = MutableVector()
                                            mutableVector.content = arrayOfNulls(16)
                                            mutableVector.size = 0
                                        }
                                        if (modifierNode != null) {
                                            mutableVector.add(modifierNode)
                                            modifierNode = null
                                        }
                                        mutableVector.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) {
                                continue
                            }
                        }
                        // A node that is not a StateNode and lacks a single matching delegate is
                        // dropped, and the next pending node is popped. Once this yields null, the
                        // loop switches to the child search.
                        modifierNode = NodeUtils.pop(mutableVector)
                        continue
                    }
                    target = current
                    break
                }
                val found = target
                // No target gives false. An enabled target gets the result of
                // FocusRequests.requestFocus; a disabled one goes through
                // FocusTransactions.perform with 7 and LayoutKeys.DEFAULT instead.
                if (found == null) {
                    false
                } else if (found.properties().enabled) {
                    FocusRequests.requestFocus(found)
                } else {
                    FocusTransactions.perform(found, 7, LayoutKeys.DEFAULT)
                }
            }
            12 -> {
                // The cast fails with ClassCastException if the provider returns something other
                // than PaymentsConfig.
                receiver as ValueProvider
                (receiver.get() as PaymentsConfig).value
            }
            13 -> {
                receiver as ChoreographerHolder
                (receiver.value as StateFlowHolder).current
            }
            14 -> {
                receiver as j
                receiver.m = null
                Unit
            }
            15 -> {
                receiver as x0_2
                v0_2(receiver, k0_2(0)).y(n0::class.java, "androidx.lifecycle.internal.SavedStateHandlesVM") as n0
            }
            16 -> {
                receiver as SnapshotHolder
                // Settles pending requests from the newest end. Each one whose bounds are unknown,
                // or already need no offset within containerSize, is removed and its continuation
                // resumed. The first one that still needs an offset stops the drain and stays
                // queued, along with all older ones.
                val requests = receiver.requests
                while ((requests.value as MutableVector<*>).isNotEmpty()) {
                    val vector = requests.value as MutableVector<*>
                    if (vector.isEmpty()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val index = vector.size - 1
                    val bounds = (vector.content[index] as ViewRequest).currentBounds.invoke() as Bounds?
                    if (bounds != null && !Offsets.same(receiver.relocationOffset(bounds, receiver.containerSize), Offsets.ORIGIN)) {
                        break
                    }
                    (vector.removeAt(vector.size - 1) as ViewRequest).continuation.resume(Unit)
                }
                // Tracking of the focused child stops once its bounds need no offset; unknown
                // bounds leave tracking on.
                if (receiver.isTracking) {
                    val bounds = receiver.focusedChildBounds()
                    if (bounds != null && Offsets.same(receiver.relocationOffset(bounds, receiver.containerSize), Offsets.ORIGIN)) {
                        receiver.isTracking = false
                    }
                }
                // The delta is computed after the queue and tracking flag are settled, so those
                // changes are visible to scrollDelta, and it becomes the new animation target.
                val delta = SnapshotHolder.scrollDelta(receiver)
                receiver.animation.target = delta
                Unit
            }
            17 -> {
                receiver as ScrollHolder
                // Unlike branch 10, returns the predicate's own result, which must be a Boolean or
                // the cast fails.
                receiver.predicate.invoke() as Boolean
            }
            18 -> {
                receiver as ActivityHolder
                // Same handling as branch 5: null when there is no activity or window.
                receiver.getActivity()?.getWindow()?.getStatusBarColor()
            }
            19 -> {
                // The state's value must be a Boolean; the cast fails otherwise.
                receiver as ActionDispatcher
                (receiver.state as FlowHolder).getValue() as Boolean
            }
            20 -> {
                // The only branch that accepts a null payload: a null holder is skipped and Unit
                // is still returned.
                receiver as ReleasableHolder?
                receiver?.release()
                Unit
            }
            21 -> {
                receiver as ClosingViewHolder
                // Returns Unit after closing, not any result of close.
                receiver.close()
                Unit
            }
            22 -> {
                receiver as ResultViewHolder
                // Sends Constants.DONE to the listener; branch 23 does the same with
                // MessageConstants.COMPLETED.
                receiver.listener.onEvent(Constants.DONE)
                Unit
            }
            23 -> {
                receiver as MessageViewHolder
                receiver.listener.onEvent(MessageConstants.COMPLETED)
                Unit
            }
            24 -> {
                receiver as CollectionBuilder<*>
                // Collecting into a set drops duplicate values, so the result can be smaller than
                // the builder; toSet keeps the order of first appearance.
                receiver.map { (it as ValueSource).getValue() }.toSet()
            }
            25 -> {
                receiver as HapticsProviderImpl
                receiver.haptics
            }
            26 -> {
                receiver as NumberSpacerNode
                // The locale comes from the paragraph's text paint, not from the layout text it is
                // paired with.
                val textLocale = receiver.paragraphIntrinsics.textPaint.textLocale
                LocaleSource(textLocale, receiver.layout.text())
            }
            27 -> {
                receiver as ImageRequestHolder
                // The loader runs on every invoke, and its result is wrapped rather than cached.
                ResultWrapper(receiver.loader.load(receiver.request))
            }
            28 -> {
                receiver as TextLayoutHolder
                LayoutWrapper(receiver.layout)
            }
            else -> {
                // Fallback for any kind outside 0 through 28. Encodes the scroll position as one
                // Float: the index plus the offset divided by 100000. For example, index 3 with
                // offset 250 gives 3.0025, so a later position yields a larger value as long as
                // the offset stays below 100000.
                receiver as ScrollStateHolder
                val state = receiver.state
                val index = state.firstVisibleIndex()
                state.firstVisibleOffset() / 100000.0f + index
            }
        }
    }
}
