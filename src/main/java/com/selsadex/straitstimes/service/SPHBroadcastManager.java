/*
 * Delivers Intents to BroadcastReceivers inside the app process without going through the system,
 * keeping a process-wide singleton with its own registration tables. registerReceiver indexes each
 * filter under every action it lists, and sendBroadcast looks up the Intent's action, matches the
 * candidate filters and queues a BroadcastRecord. A Handler on the main looper later drains that
 * queue, so receivers normally run on the main thread after sendBroadcast returns, while
 * sendBroadcastSync drains it on the caller's thread. Sticky Intents are kept in a separate list
 * and are re-sent whenever a receiver registers, until one of the removeStickyBroadcast methods
 * drops them.
 */
package com.selsadex.straitstimes.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Singleton helper for sending broadcasts intra-process.
 * 
 */
public class SPHBroadcastManager {
	private static final String TAG = SPHBroadcastManager.class.getSimpleName();
	private final Context _appContext;
	/**
	 * Maps each receiver to every filter it registered so unregisterReceiver can find all action
	 * lists that hold its records; guarded, together with _actions and _pendingBroadcasts, by the
	 * _receivers monitor.
	 */
	private final HashMap<BroadcastReceiver, ArrayList<IntentFilter>> _receivers = new HashMap<BroadcastReceiver, ArrayList<IntentFilter>>();
	/**
	 * Action string to the records whose filter lists that action; one ReceiverRecord per
	 * registration is shared across all of its filter's action lists.
	 */
	private final HashMap<String, ArrayList<ReceiverRecord>> _actions = new HashMap<String, ArrayList<ReceiverRecord>>();

	private final ArrayList<BroadcastRecord> _pendingBroadcasts = new ArrayList<BroadcastRecord>();
	/**
	 * Guarded by its own monitor; an Intent stays here until removed and is replayed on each later
	 * registration.
	 */
	private final ArrayList<Intent> _stickyBroadcasts = new ArrayList<Intent>();

	private static SPHBroadcastManager _instance;
	private static final Object _lock = new Object();

	static final int MSG_EXEC_PENDING_BROADCASTS = 1;

	private final Handler _handler;

	private SPHBroadcastManager(Context context) {
		_appContext = context;
		// Binding the handler to the main looper makes queued deliveries run on the main thread,
		// whatever thread called sendBroadcast.
		_handler = new Handler(_appContext.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_EXEC_PENDING_BROADCASTS:
					executePendingBroadcasts();
					break;
				default:
					super.handleMessage(msg);
				}
			}
		};
	}

	private void executePendingBroadcasts() {
		// Loops instead of draining once, because an onReceive may send further broadcasts that
		// land in the queue during delivery.
		for (;;) {
			final BroadcastRecord[] brs;
			synchronized (_receivers) {
				final int N = _pendingBroadcasts.size();
				if (N <= 0) {
					return;
				}
				// Copies and clears the queue under the lock, then delivers with the lock released
				// so receivers can register, unregister or send without blocking other threads.
				brs = new BroadcastRecord[N];
				_pendingBroadcasts.toArray(brs);
				_pendingBroadcasts.clear();
			}
			for (int i = 0; i < brs.length; i++) {
				final BroadcastRecord br = brs[i];
				final int nreceivers = br._receivers.size();
				for (int j = 0; j < nreceivers; j++) {
					br._receivers.get(j)._receiver.onReceive(_appContext,
							br._intent);
				}
			}

		}
	}

	public static SPHBroadcastManager getInstance(Context context) {
		synchronized (_lock) {
			if (_instance == null) {
				// The application context is stored, so the singleton does not keep the first
				// caller's Activity alive; later calls ignore their context argument.
				_instance = new SPHBroadcastManager(context
						.getApplicationContext());
			}
			return _instance;
		}
	}

	/**
	 * Compares by size first, then looks up each key of one in two, recursing into nested Bundles.
	 * Both arguments must be non-null. Example: one={a:null}, two={b:1} pass the size check (1 and
	 * 1), but two.get("a") is null and two lacks key "a", so the result is false.
	 */
	public boolean equalBundles(Bundle one, Bundle two) {
		if (one.size() != two.size()) {
			return false;
		}

		Set<String> setOne = one.keySet();
		Object valueOne = null;
		Object valueTwo = null;

		for (String key : setOne) {
			valueOne = one.get(key);
			valueTwo = two.get(key);
			if (valueOne instanceof Bundle && valueTwo instanceof Bundle) {
				if (!equalBundles((Bundle) valueOne, (Bundle) valueTwo)) {
					return false;
				}
			} else if (valueOne == null) {
				// A null value only matches a key that is present in two and also maps to null,
				// not a missing key.
				if (valueTwo != null || !two.containsKey(key)) {
					return false;
				}
			} else if (!valueOne.equals(valueTwo)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Register a receive for any local broadcasts that match the given
	 * IntentFilter.
	 * 
	 * @param receiver
	 *            The BroadcastReceiver to handle the broadcast.
	 * @param filter
	 *            Selects the Intent broadcasts to be received.
	 * 
	 * @see #unregisterReceiver
	 */
	public void registerReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		synchronized (_receivers) {
			// Each call makes a fresh record, so registering the same receiver with two filters
			// stores both filters and both records.
			final ReceiverRecord entry = new ReceiverRecord(filter, receiver);
			ArrayList<IntentFilter> filters = _receivers.get(receiver);
			if (filters == null) {
				filters = new ArrayList<IntentFilter>(1);
				_receivers.put(receiver, filters);
			}
			filters.add(filter);
			for (int i = 0; i < filter.countActions(); i++) {
				final String action = filter.getAction(i);
				ArrayList<ReceiverRecord> entries = _actions.get(action);
				if (entries == null) {
					entries = new ArrayList<ReceiverRecord>(1);
					_actions.put(action, entries);
				}
				entries.add(entry);
			}

			// Lock order here is _receivers then _stickyBroadcasts; sendBroadcast takes the sticky
			// lock and releases it before taking _receivers.
			synchronized (_stickyBroadcasts) {
				for (Intent intent : _stickyBroadcasts) {
					// Any live registration for the sticky action triggers a full re-send, which
					// is matched against every current filter for that action.
					if (_actions.containsKey(intent.getAction())) {
						sendBroadcast(intent);
					}
				}
			}
		}
	}

	public void removeAllStickyBroadcasts() {
		synchronized (_stickyBroadcasts) {

			_stickyBroadcasts.clear();
		}
	}

	public void removeStickyBroadcast(String action) {
		if (action != null && action.length() > 0) {
			synchronized (_stickyBroadcasts) {
				Iterator<Intent> iterator = _stickyBroadcasts.iterator();
				while (iterator.hasNext()) {
					Intent stickyIntent = iterator.next();
					// Action comparison ignores case, so every sticky Intent with that action in
					// any casing is dropped.
					if (action.equalsIgnoreCase(stickyIntent.getAction())) {
						iterator.remove();
					}
				}
			}
		}
	}

	public void removeStickyBroadcast(String action, Bundle bundle) {
		if (action != null && action.length() > 0 && bundle != null) {
			synchronized (_stickyBroadcasts) {
				Iterator<Intent> iterator = _stickyBroadcasts.iterator();
				while (iterator.hasNext()) {
					Intent stickyIntent = iterator.next();

					// Only sticky Intents that carry extras and whose extras equal the given
					// bundle under equalBundles are removed.
					if (action.equalsIgnoreCase(stickyIntent.getAction())
							&& stickyIntent.getExtras() != null
							&& equalBundles(bundle, stickyIntent.getExtras())) {
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Unregister a previously registered BroadcastReceiver. All filters that
	 * have been registered for this BroadcastReceiver will be removed.
	 * 
	 * @param receiver
	 *            The BroadcastReceiver to unregister.
	 * 
	 * @see #registerReceiver
	 */
	public void unregisterReceiver(BroadcastReceiver receiver) {
		synchronized (_receivers) {
			final ArrayList<IntentFilter> filters = _receivers.remove(receiver);
			if (filters == null) {
				return;
			}
			for (int i = 0; i < filters.size(); i++) {
				final IntentFilter filter = filters.get(i);
				for (int j = 0; j < filter.countActions(); j++) {
					final String action = filter.getAction(j);
					final ArrayList<ReceiverRecord> receivers = _actions
							.get(action);
					if (receivers != null) {
						// k is stepped back after each removal so the element that shifted into
						// slot k is also checked.
						for (int k = 0; k < receivers.size(); k++) {
							if (receivers.get(k)._receiver == receiver) {
								receivers.remove(k);
								k--;
							}
						}
						// Empty action lists are dropped so that _actions.containsKey, used for
						// sticky replay, reflects only live registrations.
						if (receivers.size() <= 0) {
							_actions.remove(action);
						}
					}
				}
			}
		}
	}

	/**
	 * Send any BroadcastReceivers that have been registered that match the
	 * given Intent.
	 * 
	 * @param intent
	 *            The Intent to broadcast; all receivers matching this Intent
	 *            will receive the broadcast.
	 * 
	 * @return Returns true if the intent was delivered to at least one
	 *         BroadcastReceiver, false otherwise.
	 * 
	 * @see #registerReceiver
	 * @see #sendBroadcastSync
	 */
	public boolean sendBroadcast(Intent intent) {
		return sendBroadcast(intent, false);
	}

	public boolean sendBroadcast(Intent intent, boolean sticky) {
		// The sticky copy is stored even when no receiver matches now.
		if (sticky) {
			synchronized (_stickyBroadcasts) {
				_stickyBroadcasts.add(intent);
			}
		}
		synchronized (_receivers) {
			final String action = intent.getAction();
			final String type = intent.resolveTypeIfNeeded(_appContext
					.getContentResolver());
			final Uri data = intent.getData();
			final String scheme = intent.getScheme();
			final Set<String> categories = intent.getCategories();

			Log.d(TAG, "Resolving type " + type + " scheme " + scheme
					+ " of intent " + intent);

			// Only filters listing this exact action are tested; other filters are never
			// consulted.
			ArrayList<ReceiverRecord> entries = _actions.get(intent.getAction());
			if (entries != null) {
				Log.d(TAG, "Action list: " + entries);

				ArrayList<ReceiverRecord> receivers = null;
				for (int i = 0; i < entries.size(); i++) {
					final ReceiverRecord receiver = entries.get(i);
					Log.d(TAG, "Matching against filter " + receiver._filter);

					// A record can sit twice in one action list when its filter names that action
					// twice; the flag keeps it to a single delivery.
					if (receiver._broadcasting) {
						Log.d(TAG, "  Filter's target already added");
						continue;
					}

					// IntentFilter.match returns a non-negative value on success and a negative
					// NO_MATCH_* code otherwise; the last argument is only a log tag.
					final int match = receiver._filter.match(action, type,
							scheme, data, categories, "LocalBroadcastManager");
					if (match >= 0) {
						Log.d(TAG,
								"  Filter matched!  match=0x"
										+ Integer.toHexString(match));
						if (receivers == null) {
							receivers = new ArrayList<ReceiverRecord>();
						}
						receivers.add(receiver);
						receiver._broadcasting = true;
					} else {
						String reason;
						switch (match) {
						case IntentFilter.NO_MATCH_ACTION:
							reason = "action";
							break;
						case IntentFilter.NO_MATCH_CATEGORY:
							reason = "category";
							break;
						case IntentFilter.NO_MATCH_DATA:
							reason = "data";
							break;
						case IntentFilter.NO_MATCH_TYPE:
							reason = "type";
							break;
						default:
							reason = "unknown reason";
							break;
						}
						Log.d(TAG, "  Filter did not match: " + reason);
					}
				}

				// Flags are cleared before queuing so the next sendBroadcast can select these
				// records again.
				if (receivers != null) {
					for (int i = 0; i < receivers.size(); i++) {
						receivers.get(i)._broadcasting = false;
					}
					_pendingBroadcasts.add(new BroadcastRecord(intent,
							receivers));

					// One pending message suffices because executePendingBroadcasts drains
					// everything queued so far.
					if (!_handler.hasMessages(MSG_EXEC_PENDING_BROADCASTS)) {
						_handler.sendEmptyMessage(MSG_EXEC_PENDING_BROADCASTS);
					}
					// True means at least one receiver was queued, not that onReceive has run.
					return true;
				}
			}
		}
		return false;
	}

	public boolean sendBroadcast(String action) {
		return sendBroadcast(new Intent(action));
	}

	public boolean sendBroadcast(String action, Bundle extras, boolean sticky) {
		Intent intent = new Intent(action);
		if(extras != null)
			intent.putExtras(extras);
		return sendBroadcast(intent, sticky);
	}
	
	public boolean sendBroadcast(String action, boolean sticky) {
		return sendBroadcast(new Intent(action), sticky);
	}

	public void sendBroadcastSync(Intent intent) {
		// Drains the whole queue on the calling thread, including broadcasts queued earlier by
		// other calls; the handler message already posted later finds an empty queue and returns.
		if (sendBroadcast(intent,false)) {
			executePendingBroadcasts();
		}
	}

	/**
	 * Links one filter to one receiver; _broadcasting is scratch state used only inside
	 * sendBroadcast while holding the _receivers lock.
	 */
	private static class ReceiverRecord {
		final IntentFilter _filter;
		final BroadcastReceiver _receiver;
		boolean _broadcasting;

		ReceiverRecord(IntentFilter filter, BroadcastReceiver receiver) {
			_filter = filter;
			_receiver = receiver;
		}

		@Override
		public String toString() {
			final StringBuilder builder = new StringBuilder(128);
			builder.append("Receiver{");
			builder.append(_receiver);
			builder.append(" filter=");
			builder.append(_filter);
			builder.append("}");
			return builder.toString();
		}
	}

	/**
	 * One queued delivery: the Intent and the receivers matched at send time, so later
	 * unregistration does not remove them from this record.
	 */
	private static class BroadcastRecord {
		final Intent _intent;
		final ArrayList<ReceiverRecord> _receivers;

		BroadcastRecord(Intent intent, ArrayList<ReceiverRecord> receivers) {
			_intent = intent;
			_receivers = receivers;
		}
	}
}
