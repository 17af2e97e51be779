/*
 * Shows bank branches and partner points on a Google map, fetching the points in the visible area
 * and merging nearby ones into group markers. The screen has two modes, held in locationInfo and
 * updating. In list mode, each camera move schedules a debounced area request, and its reply is
 * drawn by groupAndDisplay. In detail mode, update(info) clears the map, shows one marker and
 * fills a panel for that point. Marker and info-window taps fetch full records through loadInfo
 * before switching modes, and pin icons are fetched once per pin id and cached. Setup runs in
 * onShow once the map is ready, so methods that touch map or view assume that has happened.
 */
package ru.priletec.ui.screens.map;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import by.renvivia.utils.ContextUtils;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import ru.priletec.MainActivity;
import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.ui.screens.ContactsScreen;
import ru.priletec.ui.screens.CreditsScreen;
import ru.priletec.ui.screens.pay.PayCreditScreen;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.AppMapScreen;
import ru.priletec.utils.DistanceUtils;
import ru.priletec.utils.ViewUtils;
import ru.priletec.utils.data.LocationInfo;
import ru.priletec.utils.data.WorkPatternUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * The _map used in onShow is inherited from AppMapScreen, as are addSubscription and the onShow
 * and onHide calls.
 */
public class MapScreen extends AppMapScreen {
	private View view;
	/**
	 * inited makes the setup in onShow run only on the first show; showed tracks visibility and
	 * gates area reloads and pin redraws.
	 */
	private boolean inited = false;
	private boolean showed = false;
	/**
	 * fromMain picks the detail panel with pay actions and the how-to-pay title; leaving detail
	 * mode through pay_points or back clears it.
	 */
	private boolean fromMain = false;
	/**
	 * Current filter; setFilter writes it and filter() reads it for each point.
	 */
	private Filter lastFilter = Filter.All;

	public enum Filter {
		All, Banks, Partners
	}

	private GoogleMap map;
	/**
	 * Request code passed to checkPermission for the location permission.
	 */
	private static final int ACCESS_FINE_LOCATION = 1;

	/**
	 * Pin ids whose icon request is in flight, so getDescriptor asks for each pin only once at a
	 * time.
	 */
	private HashSet<Integer> requestedPins = new HashSet<>();
	/**
	 * Downloaded pin icons keyed by pin id.
	 */
	private HashMap<Integer, BitmapDescriptor> descriptors = new HashMap<>();
	/**
	 * A 1x1 alpha-only bitmap used as the icon until a pin's real image arrives, so markers can be
	 * placed at once.
	 */
	private final static Bitmap transparentBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
	/**
	 * Maps each marker to the records it stands for: one record for a single point, several for a
	 * group. Both tap listeners read it.
	 */
	private HashMap<Marker, ArrayList<LocationInfo>> markers = new HashMap<>();
	/**
	 * Points from the last accepted area request; groupAndDisplay draws from this list.
	 */
	private ArrayList<LocationInfo> infos;

	/**
	 * True in list mode, when no point is selected; area replies are applied only then.
	 */
	private boolean updating = false;

	/**
	 * Time of the newest area request; replies to older requests are dropped.
	 */
	private long lastLocationRequest = 0;
	/**
	 * Main-thread handler for the delayed centering on the selected point.
	 */
	private Handler handler = new Handler();
	/**
	 * Debounces area reloads; it is created in onMapReady, so it is null before the map is ready.
	 */
	private Handler updateHandler;
	/**
	 * Paid mode swaps in the top bar with main and contacts tabs and pushes the map down.
	 */
	private boolean isPaid = false;

	/**
	 * The point shown in detail mode, or null in list mode.
	 */
	private LocationInfo locationInfo = null;
	/**
	 * The credit that "pay" opens, or null when the map was opened without one.
	 */
	private String agreementId = null;

	public MapScreen() {
		super();
	}

	public MapScreen(Filter lastFilter) {
		super();
		this.lastFilter = lastFilter;
	}

	/**
	 * Opens straight into detail mode for info; the card pay button in that panel shows only when
	 * agreementId is not null.
	 */
	public MapScreen(LocationInfo info, String agreementId) {
		super();
		locationInfo = info;
		this.agreementId = agreementId;
		fromMain = true;
	}

	public MapScreen(boolean paid) {
		super();
		this.isPaid = paid;
	}

	@Override
	public Pair<View, MapView> getViewAndMap() {
		// Reuses the view saved by the first onShow, and inflates screen_map only before that.
		View v = view == null ? ContextUtils.getView(getContext(), R.layout.screen_map) : view;
		return new Pair<>(v, (MapView) v.findViewById(R.id.map));
	}

	@Override
	public void onShow(final View view) {
		super.onShow(view);

		AnalyticsUtils.trackScreen(this, "Map");
		AnalyticsUtils.trackEvent(this, "screen", "map", "show");

		showed = true;

		if (!inited) {
			inited = true;
			this.view = view;

			if (isPaid) {
				view.findViewById(R.id.map_top_bar_default).setVisibility(View.GONE);
				view.findViewById(R.id.map_top_bar_from_main).setVisibility(View.VISIBLE);

				RelativeLayout.LayoutParams map_lp = (RelativeLayout.LayoutParams) view.findViewById(R.id.map).getLayoutParams();
				// Converts 103 dp to pixels, so at density 2 the map starts 206 px from the top.
				map_lp.setMargins(0, (int) (103 * getContext().getResources().getDisplayMetrics().density), 0, 0);
				view.findViewById(R.id.map).setLayoutParams(map_lp);

				RelativeLayout.LayoutParams offset_lp = (RelativeLayout.LayoutParams) view.findViewById(R.id.filter_offset).getLayoutParams();
				// The filter offset becomes 93 dp tall; centerOn uses its height as the top of the
				// free area.
				offset_lp.height = (int) (93 * getContext().getResources().getDisplayMetrics().density);
				view.findViewById(R.id.filter_offset).setLayoutParams(offset_lp);

				view.findViewById(R.id.main_tab).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getParent().go(new CreditsScreen());
						getParent().clearHistory();
					}
				});
				view.findViewById(R.id.contacts_tab).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getParent().go(new ContactsScreen(true));
						getParent().clearHistory();
					}
				});
			}

			// Everything below needs the GoogleMap, so it waits for getMapAsync.
			_map.getMapAsync(new OnMapReadyCallback() {
				@Override
				public void onMapReady(final GoogleMap googleMap) {
					map = googleMap;

					Activity a = getParent().getActivity();
					if (a instanceof MainActivity) {
						MainActivity ma = (MainActivity) a;
						// Enables the my-location layer only after permission is granted; a denial
						// just shows a toast.
						ma.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, ACCESS_FINE_LOCATION, new MainActivity.PermissionCallback() {
							@Override
							public void onSuccess(int requestCode) {
								googleMap.setMyLocationEnabled(true);
							}

							@Override
							public void onDenied(int requestCode) {
								ViewUtils.toast(getContext(), R.string.you_disabled_location, Toast.LENGTH_LONG);
							}
						}, getContext().getString(R.string.rationale_location));
					}
					googleMap.getUiSettings().setCompassEnabled(false);
					googleMap.getUiSettings().setRotateGesturesEnabled(false);
					googleMap.getUiSettings().setScrollGesturesEnabled(true);
					googleMap.getUiSettings().setZoomControlsEnabled(false);
					googleMap.getUiSettings().setTiltGesturesEnabled(false);
					googleMap.getUiSettings().setMyLocationButtonEnabled(false);
					googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
						@Override
						public void onInfoWindowClick(Marker marker) {
							final ArrayList<LocationInfo> infos = markers.get(marker);
							// A single record opens detail mode only when it is full, that is,
							// loaded by loadInfo. A group opens a dialog that loads all of its
							// records.
							if (infos.size() == 1) {
								if (infos.get(0).full)
									update(infos.get(0));
							} else {
								new Dialog(getContext()) {
									@Override
									protected void onCreate(Bundle savedInstanceState) {
										super.onCreate(savedInstanceState);

										requestWindowFeature(Window.FEATURE_NO_TITLE);
										getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
										setContentView(R.layout.dialog_select_location);

										// The spinner runs until loadInfo answers.
										findViewById(R.id.updating).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));

												ArrayList<Integer> ids = new ArrayList<Integer>();
												// Collects the group's ids; for example, 3, 7 and 9
												// become "3,7,9".
												for (LocationInfo i : infos)
													ids.add(i.pid);
												loadInfo(getIDsAsString(ids), info -> {
													// A reply that arrives after the dialog was closed
													// is ignored.
													if (!isShowing())
														return;
													if (info != null) {
														findViewById(R.id.updating).clearAnimation();
														findViewById(R.id.updating).setVisibility(View.GONE);

														ListView list = (ListView) findViewById(R.id.list);
														list.setVisibility(View.VISIBLE);
														list.setAdapter(new BaseAdapter() {
															@Override
															public int getCount() {
																return info.size();
															}

															@Override
															public LocationInfo getItem(int position) {
																return info.get(position);
															}

															@Override
															public long getItemId(int position) {
																// The click listener goes by position, so item ids
																// are not needed.
																return 0;
															}

															@Override
															public View getView(int position, View view, ViewGroup parent) {
																if (view == null) {
																	view = ContextUtils.getView(getContext(), R.layout.item_location_info);
																}

																LocationInfo info = getItem(position);

																((TextView) view).setText(
																		info.title + "\n" + info.address
																);
																return view;
															}
														});
														list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
															@Override
															public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
																// Closes the dialog first, then switches to detail
																// mode for the chosen record.
																dismiss();
																update(info.get(position));
															}
														});
													} else
														dismiss();
												});
									}
								}.show();
							}
						}
					});

					// Sets the starting camera at zoom 5; centerOn replaces it later.
					googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(55.919376945592376, 37.52873059362173), 5));
					googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
						@Override
						public boolean onMarkerClick(final Marker marker) {
							final ArrayList<LocationInfo> infos = markers.get(marker);
							// A group shows a count title. A single partial record shows a loading
							// title and fetches its full record. A full record shows its title and
							// address.
							if (infos.size() > 1) {
								marker.setTitle(getContext().getString(R.string.x_objects, infos.size()));
								marker.showInfoWindow();
							} else if (!infos.get(0).full) {
								marker.setTitle(getContext().getString(R.string.loading));
								marker.showInfoWindow();

										loadInfo(getIDsAsString(asList(infos.get(0).pid)), info -> {
											if (info != null) {
												ArrayList<LocationInfo> locationInfo = new ArrayList<>(info.size());
												locationInfo.addAll(info);
												// Replaces the marker's list with the full record,
												// so later taps and the info-window click use it.
												markers.put(marker, locationInfo);

												// Refreshes the window only if the user has not
												// closed it while the request ran; hiding and
												// showing it again redraws it with the new text.
												if (marker.isInfoWindowShown()) {
													marker.hideInfoWindow();
													marker.setTitle(info.get(0).title);
													marker.setSnippet(info.get(0).address);
													marker.showInfoWindow();
												}
											} else {
												marker.hideInfoWindow();
											}
										});
							} else {
								marker.setTitle(infos.get(0).title);
								marker.setSnippet(infos.get(0).address);
								marker.showInfoWindow();
							}
							// Returning true consumes the tap, so the map's default camera move
							// and info window do not run; the code above shows the window itself.
							return true;
						}
					});

					updateHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							// Runs only while the screen is visible and in list mode.
							if (showed && updating) {
								final long requestTime = System.currentTimeMillis();
								// Keeps lastLocationRequest from moving backwards.
								if (requestTime > lastLocationRequest)
									lastLocationRequest = requestTime;

								final VisibleRegion region = googleMap.getProjection().getVisibleRegion();

										// farLeft and nearRight are the top-left and bottom-right
										// corners of the visible region, sent as the area bounds.
										LatLng lt = region.farLeft;
										LatLng rb = region.nearRight;

										load(ApiService.getInstance().getAreaBranchesBank(lt.latitude, lt.longitude, rb.latitude, rb.longitude), locationInfos -> {
										// only the most recent request may update the map
										if (locationInfos != null) {
											// Drops stale replies: with requests at 1000 ms and
											// 1500 ms, the reply to the first fails this test.
											if (lastLocationRequest == requestTime) {
														infos = locationInfos;
														// Checks the mode again, since the user may have
														// picked a point while the request ran.
														if (googleMap != null && updating)
															update();
											}
										}
										});
							}
						}
					};
					view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getParent().back();
						}
					});
					view.findViewById(R.id.filter_all).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Filter buttons re-filter the cached infos without a new request.
							setFilter(Filter.All);
							update();
						}
					});
					view.findViewById(R.id.filter_banks).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setFilter(Filter.Banks);
							update();
						}
					});
					view.findViewById(R.id.filter_partners).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setFilter(Filter.Partners);
							update();
						}
					});
					view.findViewById(R.id.my_location).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Activity a = getParent().getActivity();
							if (a instanceof MainActivity) {
								MainActivity ma = (MainActivity) a;
								ma.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, ACCESS_FINE_LOCATION, new MainActivity.PermissionCallback() {
									@Override
									public void onSuccess(int requestCode) {
										// Centers only if the map already has a location fix.
										if (googleMap.getMyLocation() != null) {
											Location loc = map.getMyLocation();
											centerOn(loc.getLatitude(), loc.getLongitude(), 10.0f);
										}
									}
									@Override
									public void onDenied(int requestCode) {
										ViewUtils.toast(getContext(), R.string.you_disabled_location, Toast.LENGTH_LONG);
									}
								}, getContext().getString(R.string.rationale_location));
							}
						}
					});

					googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
						@Override
						public void onCameraChange(CameraPosition cameraPosition) {
							// Each camera change cancels the pending reload and, in list mode,
							// schedules a new one 1 s later. A drag therefore sends one request
							// after it stops.
							updateHandler.removeMessages(0);
							if (updating)
								updateHandler.sendEmptyMessageDelayed(0, 1000);
						}
					});
					// Applies the starting filter and mode; with locationInfo null this enters
					// list mode.
					setFilter(lastFilter);
					update(locationInfo);

					// Without a chosen point, the first location fix centers the map once, and
					// then the listener removes itself.
					if (locationInfo == null)
						googleMap.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
							@Override
							public void onMyLocationChange(Location location) {
								centerOn(location.getLatitude(), location.getLongitude(), 10.0f);
								googleMap.setOnMyLocationChangeListener(null);
							}
						});
					else
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Checks again because leaving detail mode within the 500 ms sets
								// locationInfo to null.
								if (locationInfo != null)
									centerOn(locationInfo.latitude, locationInfo.longitude, 10.0f);
							}
						}, 500);
				}
			});
		}
	}

	/**
	 * Switches to list mode.
	 */
	private void update() {
		update(null);
	}

	private void update(LocationInfo info) {
		locationInfo = info;

		((TextView) view.findViewById(R.id.title)).setText(fromMain ? R.string.how_to_pay : R.string.on_map);

		// The filter bar shows only in list mode; while it is hidden, centerOn ignores its height.
		setFilterMode(info == null);

		RelativeLayout infoContainer = (RelativeLayout) view.findViewById(R.id.location_info);
		infoContainer.removeAllViews();

		updating = info == null;
		if (updating) {
			setFilter(lastFilter);
			// groupAndDisplay is skipped until the first area reply has set infos.
			if (infos != null)
				groupAndDisplay();
		} else {
			// Detail mode leaves only the selected marker on the map.
			map.clear();
			markers.clear();

			if (fromMain) {
				infoContainer.addView(ContextUtils.getView(getContext(), R.layout.item_map_detail_1), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				((TextView) infoContainer.findViewById(R.id.distance)).setText(DistanceUtils.toDistanceString(info.distance));
				((TextView) infoContainer.findViewById(R.id.name)).setText(info.title);

				String moneyTime;
				// Picks a message by money_time: 0 and 1 have their own strings, and any other
				// value, such as 3, is formatted into money_time_other.
				if (info.money_time == 0)
					moneyTime = getContext().getString(R.string.money_time_zero);
				else if (info.money_time == 1)
					moneyTime = getContext().getString(R.string.money_time_one);
				else
					moneyTime = getContext().getString(R.string.money_time_other, info.money_time);

				((TextView) infoContainer.findViewById(R.id.info)).setText(info.address + "\n\n" + moneyTime);

				infoContainer.findViewById(R.id.pay_points).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Returns to list mode with all points and reloads the area at once,
						// instead of waiting for a camera move.
						setFilter(Filter.All);
						fromMain = false;
						update();
						updateHandler.sendEmptyMessage(0);
					}
				});
				// Without a credit there is nothing to pay from here.
				infoContainer.findViewById(R.id.card_pay).setVisibility(agreementId == null ? View.GONE : View.VISIBLE);
				infoContainer.findViewById(R.id.card_pay).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getParent().go(new PayCreditScreen(agreementId), true, "PayCreditScreen");
					}
				});
			} else {
				infoContainer.addView(ContextUtils.getView(getContext(), R.layout.item_map_detail_2), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				((TextView) infoContainer.findViewById(R.id.name)).setText(info.title);
				String detailText = "";

				TextView info1 = (TextView) infoContainer.findViewById(R.id.info);
				// A responsible value equal to the text "null" is treated as absent. Otherwise it
				// is shown, and tapping the text dials it.
				if (!info.responsible.equals("null")) {
					detailText += getContext().getString(R.string.map_detail_2, info.responsible);
					info1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								// If no app handles dialing, startActivity throws and a toast is
								// shown instead.
								getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.responsible)));
							} catch (Exception e) {
								Toast.makeText(getContext(), R.string.no_phone_app, Toast.LENGTH_SHORT).show();
							}
						}
					});
				}

				// A null hours text adds nothing; otherwise the hours go on a new HTML line.
				String hours = WorkPatternUtil.toString(getContext(), info.getWorkPattern());
				info1.setText(Html.fromHtml(detailText + getContext().getString(R.string.map_detail_3, info.address)
						+ (hours == null ? "" : "<br/>" + hours)));
				// Feedback appears only for category 0 points, the banks in filter(); other points
				// hide it.
				if (info.category == 0) {
					infoContainer.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AnalyticsUtils.trackEvent(MapScreen.this, "action", "location_detail_feedback", "press");

							try {
								final Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
								// Opens a mail app with a subject taken from resources; if none
								// can handle it, the toast below is shown.
								Uri uri = Uri.parse("mailto:?subject=" + getContext().getString(R.string.mail_response_subject) + "&to=feedback@bank.example");
								intent.setData(uri);
								getContext().startActivity(intent);
							} catch (Exception e) {
								Toast.makeText(getContext(), R.string.no_email_app, Toast.LENGTH_SHORT).show();
							}
						}
					});
				} else
					infoContainer.findViewById(R.id.feedback).setVisibility(View.GONE);
				infoContainer.findViewById(R.id.navigate).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsUtils.trackEvent(MapScreen.this, "action", "location_detail_route", "press");
						try {
							getContext().startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f", info.latitude, info.longitude))
							));
						} catch (Exception e) {
							Toast.makeText(getContext(), R.string.no_map_app, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}

			// Gives the selected point its own marker and registers it so taps on it work.
			MarkerOptions mo = createMarkerOptionsForLocation(info);
			Marker marker = map.addMarker(mo);
			markers.put(marker, asList(info));
		}
	}

	/**
	 * Builds a mutable one-element list, because marker and group code expects lists.
	 */
	private <T> ArrayList<T> asList(T info) {
		ArrayList<T> infoList = new ArrayList<>();
		infoList.add(info);
		return infoList;
	}

	/**
	 * Banks are category 0 and partners category 1; any other category passes only under All.
	 */
	private boolean filter(LocationInfo info) {
		return lastFilter == Filter.All
				|| ((lastFilter == Filter.Banks) && info.category == 0)
				|| ((lastFilter == Filter.Partners) && info.category == 1);
	}

	private void groupAndDisplay() {
		// Above zoom 12, non-bank points near a group join it; at 12 or below, they are left off
		// the map.
		boolean grouping = map.getCameraPosition().zoom > 12;

		final HashMap<Point, ArrayList<LocationInfo>> groups = new HashMap<>();

		// Copies the keys so markers can be removed while looping; markers with an open info
		// window stay.
		final ArrayList<Marker> markerCopy = new ArrayList<>(markers.keySet());
		for (Marker i : markerCopy)
			if (!i.isInfoWindowShown()) {
				i.remove();
				markers.remove(i);
			}

		// Each bank point starts its own group, keyed by its screen position; under Partners no
		// bank groups are made.
		if (lastFilter != Filter.Partners) {
			for (LocationInfo i : infos) {
				// The next loop passes over the seeded category 0 points, so none is added twice.
				if (filter(i) && i.category == 0) {
					Point s = map.getProjection().toScreenLocation(new LatLng(i.latitude, i.longitude));

					groups.put(s, asList(i));
				}
			}
		}

		for (LocationInfo i : infos) {
			if (filter(i) && i.category != 0) {
				Point s = map.getProjection().toScreenLocation(new LatLng(i.latitude, i.longitude));

				boolean handled = false;
				for (Point p : groups.keySet()) {
					// For example, with a group at (100,100) and a point at (110,120), the
					// distance is about 22.4 px, under 30. The point joins the group at zoom 13
					// and is dropped at zoom 10. Partner points also become keys, so partners
					// cluster with each other too.
					if (Math.sqrt((p.x - s.x) * (p.x - s.x) + (p.y - s.y) * (p.y - s.y)) < 30) {
						if (grouping) {
							groups.get(p).add(i);
						}
						handled = true;
						break;
					}
				}
				if (!handled) {
					// A point more than 30 px from every key starts its own group.
					groups.put(s, asList(i));
				}
			}
		}

		// Adds one marker per group; a one-record group gets the single-point marker with its
		// opacity.
		for (ArrayList<LocationInfo> i : groups.values()) {
			MarkerOptions mo = createMarkerOptionsForLocation(i);
			Marker m = map.addMarker(mo);
			markers.put(m, i);
		}
	}

	/**
	 * Chooses the icon for a group. If all records share a category, it uses the first record's
	 * pin. If categories are mixed and a bank is present, it uses the first bank's pin. Otherwise
	 * it uses 1000, so categories 1 and 2 give 1000.
	 */
	private int getPinForGroup(ArrayList<LocationInfo> infos) {
		int pin = 1000;
		final HashSet<Integer> categories = new HashSet<>();
		for (LocationInfo i : infos)
			categories.add(i.category);
		if (categories.size() == 1) {
			pin = infos.get(0).pin;
		} else if (categories.contains(0)) {
			for (LocationInfo i : infos) {
				if (i.category == 0) {
					pin = i.pin;
					break;
				}
			}
		}
		return pin;
	}

	private MarkerOptions createMarkerOptionsForLocation(ArrayList<LocationInfo> infos) {
		if (infos.size() == 1)
			return createMarkerOptionsForLocation(infos.get(0));

		BitmapDescriptor pin = getDescriptor(getPinForGroup(infos));
		// Places a group marker at its first record's position, at full opacity.
		return new MarkerOptions().position(new LatLng(infos.get(0).latitude, infos.get(0).longitude)).icon(pin);
	}

	private MarkerOptions createMarkerOptionsForLocation(LocationInfo info) {
		BitmapDescriptor pin = getDescriptor(info.pin);
		return new MarkerOptions()
				.position(new LatLng(info.latitude, info.longitude))
				.icon(pin)
				.alpha(info.work ? 1 : 0.75f);
	}

	/**
	 * Returns the cached icon, or the transparent placeholder while the pin loads. scaledDensity
	 * above 1.99 asks for the 2x image, so 3.0 gives 2 and 1.5 gives 1. On error nothing changes
	 * and the pin stays in requestedPins, so it is not requested again.
	 */
	private BitmapDescriptor getDescriptor(final int pin) {
		BitmapDescriptor descriptor = descriptors.get(pin);
		if (descriptor == null) {
			descriptor = BitmapDescriptorFactory.fromBitmap(transparentBitmap);
			if (!requestedPins.contains(pin)) {
				requestedPins.add(pin);

						float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
						ApiService.getInstance().getMapPin(pin, scale > 1.99 ? 2 : 1).subscribe(pinBitmap -> {
						if (pinBitmap != null)
							{
								{
									descriptors.put(pin, BitmapDescriptorFactory.fromBitmap(pinBitmap));
									requestedPins.remove(pin);
									// Redraws the current mode so placeholders get the real icon.
									if (showed)
										update(locationInfo);
								}
							}
						}, e -> { });
			}
		}

		return descriptor;
	}

	// centers the point within the area left free by the filter bar and the info panel
	private void centerOn(double latitude, double longitude, float zoom) {
		int top_offset = view.findViewById(R.id.filter_offset).getHeight();
		if (view.findViewById(R.id.filter_offset).getVisibility() == View.GONE)
			top_offset = 0;
		int bot_offset = view.findViewById(R.id.location_info).getHeight();

		int screenHeight = view.findViewById(R.id.map).getHeight();

		float original_zoom = map.getCameraPosition().zoom;

		Projection projection = map.getProjection();
		// Measures the latitude gap between the middle of the free area and the screen middle at
		// the current zoom. With height 1000, top 100 and bottom 300, that is y 400 against y 500.
		// The target then lands 100 px above center, in the middle of the free strip.
		double offset = projection.fromScreenLocation(new Point(0, top_offset + (screenHeight - bot_offset - top_offset) / 2)).latitude - projection.fromScreenLocation(new Point(0, screenHeight / 2)).latitude;
		// Each zoom step halves the degrees per pixel, so the gap is rescaled to the target zoom:
		// going from 5 to 10 divides it by 32.
		offset *= 1 / Math.pow(2, zoom - original_zoom);

		map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude - offset, longitude), zoom));
	}

	private void setFilterMode(boolean enabled) {
		view.findViewById(R.id.filter_offset).setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	private void setFilter(Filter filter) {
		lastFilter = filter;

		TextView all = (TextView) view.findViewById(R.id.filter_all);
		TextView banks = (TextView) view.findViewById(R.id.filter_banks);
		TextView partners = (TextView) view.findViewById(R.id.filter_partners);

		all.setBackgroundResource(filter == Filter.All ? R.drawable.menu_green_rectangle : R.drawable.empty);
		banks.setBackgroundResource(filter == Filter.Banks ? R.drawable.menu_green_rectangle : R.drawable.empty);
		partners.setBackgroundResource(filter == Filter.Partners ? R.drawable.menu_green_rectangle : R.drawable.empty);

		// Disables the active filter's button, so tapping it again does nothing.
		all.setEnabled(filter != Filter.All);
		banks.setEnabled(filter != Filter.Banks);
		partners.setEnabled(filter != Filter.Partners);
	}

	@Override
	public void onHide(View view) {
		super.onHide(view);
		// Stops area reloads and pin redraws while the screen is hidden.
		showed = false;
	}

	@Override
	public boolean onBackPressed() {
		// In detail mode, back returns to list mode and reloads the area now, and true keeps the
		// screen open; otherwise the parent handles back.
		if (locationInfo != null) {
			fromMain = false;
			update();
			if (updateHandler != null)
				updateHandler.sendEmptyMessage(0);
			return true;
		} else
			return super.onBackPressed();
	}

	/**
	 * The full records of these points, or null when the request failed.
	 */
	private void loadInfo(String ids, Action1<ArrayList<LocationInfo>> onResult) {
		// Marks each record full, so later taps on its marker do not fetch it again.
		load(ApiService.getInstance().getBranchBankInfo(ids), info -> {
			if (info != null)
				for (LocationInfo i : info)
					i.full = true;
			onResult.call(info);
		});
	}

	/**
	 * Hands the branches of the answer on, or null when the request failed.
	 */
	private void load(Observable<WrapperResponse> request, Action1<ArrayList<LocationInfo>> onResult) {
		// Errors reach onResult as null; the subscription is registered through addSubscription.
		addSubscription(request.subscribe(response -> onResult.call(response.response.branches), e -> onResult.call(null)));
	}

	private String getIDsAsString(List<Integer> ids) {
		String out = "";
		for (Integer id : ids)
			out += "," + id;
		// substring(1) cuts the leading comma, so the list must hold at least one id.
		return out.substring(1);
	}
}
