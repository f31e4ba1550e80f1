/*
 * start asks the server for every set's version. For each entry it looks up the local version with
 * version and compares the two with isNewer. fetch then sends one request by plistCode, and its
 * SetHandler saves the payload together with that server version. The fetches run side by side
 * with no order among them. After a set is saved, its local version matches the server's, so the
 * next start skips it.
 */
package com.dalribex.chexian.activity.login;

import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.PlistVersionInfoModel;
import com.dalribex.chexian.http.response.CarBrandResponse;
import com.dalribex.chexian.http.response.InsurancesListResponse;
import com.dalribex.chexian.http.response.PlistVersionResponse;
import com.dalribex.chexian.http.response.ProvinceResponse;
import com.dalribex.chexian.http.response.WeatherCityResponse;
import com.dalribex.chexian.http.response.XianXingResponse;
import com.dalribex.chexian.utils.CookieDBManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

/**
 * Brings the reference data of cars.sqlite up to the server's at start: each PlistTable set whose
 * version on the server is newer is fetched and stored with its version by CookieDBManager. A
 * failed call leaves the set and its version as they are.
 */
public class PlistUpdate {

	public static void start() {
		APIClient.getPlistVersion(new SetHandler<PlistVersionResponse>(PlistVersionResponse.class) {
			@Override
			void save(PlistVersionResponse response) {
				// An OK answer with no version list updates nothing.
				if (response.getData() == null) {
					return;
				}
				// Local versions are read once per answer and shared by every comparison.
				List<PlistVersionInfoModel> local = CookieDBManager.getInstance().queryCarBrandBySQL(
						CookieDBManager.QUERY_CAR_VERSION, null, 0, "");
				for (PlistVersionInfoModel server : response.getData()) {
					if (isNewer(server.getPlistversion(), version(local, server.getPlistCode()))) {
						fetch(server.getPlistCode(), server.getPlistversion());
					}
				}
			}
		});
	}

	/**
	 * Returns the version of the first local row with this code, or null when the set is not
	 * stored locally.
	 */
	private static String version(List<PlistVersionInfoModel> local, String plistCode) {
		for (PlistVersionInfoModel model : local) {
			if (model.getPlistCode().equals(plistCode)) {
				return model.getPlistversion();
			}
		}
		return null;
	}

	/** Versions are whole numbers; a set without a version here or there is not updated. */
	private static boolean isNewer(String server, String local) {
		// "12" on the server against "11" here gives true, and "11" against "11" gives false. " 12
		// " parses after trimming. "12a" throws NumberFormatException and gives false.
		if (server == null || local == null) {
			return false;
		}
		try {
			return Long.parseLong(server.trim()) > Long.parseLong(local.trim());
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * version is final so the handlers below can capture it; it is stored with the data.
	 */
	private static void fetch(String plistCode, final String version) {
		// Codes match exactly and case-sensitively. Any other code sends no request.
		if (plistCode.equals("IllegalCity")) {
			APIClient.getIllegalCity(new SetHandler<ProvinceResponse>(ProvinceResponse.class) {
				@Override
				void save(ProvinceResponse response) {
					// Only this set checks for a missing payload before saving.
					if (response.getCitys() != null) {
						CookieDBManager.getInstance().savecitysInfo(response.getCitys(), version);
					}
				}
			});
		} else if (plistCode.equals("CarBrand")) {
			APIClient.getCarBrand(new SetHandler<CarBrandResponse>(CarBrandResponse.class) {
				@Override
				void save(CarBrandResponse response) {
					CookieDBManager.getInstance().saveCarBrandInfo(response.getData(), version);
				}
			});
		} else if (plistCode.equals("WeatherCity")) {
			APIClient.getWeatherCity(new SetHandler<WeatherCityResponse>(WeatherCityResponse.class) {
				@Override
				void save(WeatherCityResponse response) {
					CookieDBManager.getInstance().saveWeatherCityInfo(response.getData(), version);
				}
			});
		} else if (plistCode.equals("InsurComp")) {
			APIClient.getInsurComp(new SetHandler<InsurancesListResponse>(InsurancesListResponse.class) {
				@Override
				void save(InsurancesListResponse response) {
					CookieDBManager.getInstance().saveInsurInfo(response.getInsurancesList(), version);
				}
			});
		} else if (plistCode.equals("xianxing")) {
			APIClient.getXianXing(new SetHandler<XianXingResponse>(XianXingResponse.class) {
				@Override
				void save(XianXingResponse response) {
					CookieDBManager.getInstance().saveXianXingInfo(response.getData(), version);
				}
			});
		}
	}

	/** Reads the answer as the response class and hands it on when the server says OK. */
	private abstract static class SetHandler<T extends BaseResponse> extends AsyncHttpResponseHandler {
		/**
		 * Needed because T is erased at run time, and Gson must be given the concrete class.
		 */
		private final Class<T> type;

		SetHandler(Class<T> type) {
			this.type = type;
		}

		@Override
		public void onSuccess(int statusCode, String content) {
			// A parse error leaves response null, so, like a non-OK answer, nothing is saved.
			// onFailure is not overridden, so a network error also saves nothing.
			T response = null;
			try {
				response = new Gson().fromJson(content, type);
			} catch (Exception e) {
			}
			if (response != null && response.isOK()) {
				save(response);
			}
		}

		/**
		 * Called only with a parsed answer whose isOK is true.
		 */
		abstract void save(T response);
	}
}
