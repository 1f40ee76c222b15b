/*
 * Builds Gson instances for the websocket messages. Date values use a fixed pattern read and
 * written in GMT by DateAdapter, and RealmList<RealmString> maps to a plain JSON string array
 * through the two list adapters. Fields declared on RealmModel are skipped. gson() returns a
 * finished instance, while gsonBuilder() returns the same setup before create() so callers can add
 * settings. Each call makes a new builder and new adapters.
 */
package nl.dorrivik.websocket2.codec;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import nl.dorrivik.data.models.RealmString;

/**
 * Provides a GSON object instance to parse and create json strings
 */
public final class GsonProvider {
	/**
	 * Builds a new Gson on every call, so its setup must stay in step with gsonBuilder().
	 */
	public static Gson gson(){
		// The anonymous TypeToken subclass keeps the generic argument, so the list adapters match
		// RealmList<RealmString> only, not a raw RealmList.
		Type listType = new TypeToken<RealmList<RealmString>>(){}.getType();
		return new GsonBuilder()
						.setExclusionStrategies(new ExclusionStrategy() {
							@Override public final boolean shouldSkipField(FieldAttributes f) {
								// Every field declared directly on RealmModel is left out, both when
								// writing and when reading.
								return f.getDeclaringClass().equals(RealmModel.class);
							}

							@Override public final boolean shouldSkipClass(Class<?> clazz) {
								return false;
							}
						})
						.registerTypeAdapter(Date.class, new DateAdapter())
						.registerTypeAdapter(listType, new RealmStringListSerializer())
						.registerTypeAdapter(listType, new RealmStringListDeserializer())
						.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
						.create();
	}

	/**
	 * Same configuration as gson(), but returned before create(); a change to one needs the same
	 * change in the other.
	 */
	public static GsonBuilder gsonBuilder(){
		Type listType = new TypeToken<RealmList<RealmString>>(){}.getType();
		return new GsonBuilder()
						.setExclusionStrategies(new ExclusionStrategy() {
							@Override public final boolean shouldSkipField(FieldAttributes f) {
								return f.getDeclaringClass().equals(RealmModel.class);
							}

							@Override public final boolean shouldSkipClass(Class<?> clazz) {
								return false;
							}
						})
						.registerTypeAdapter(Date.class, new DateAdapter())
						.registerTypeAdapter(listType, new RealmStringListSerializer())
						.registerTypeAdapter(listType, new RealmStringListDeserializer())
						.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	}

	/**
	 * Writes Date as pattern text in GMT; the pattern has no milliseconds, so a round trip keeps
	 * only whole seconds.
	 */
	private static final class DateAdapter implements JsonSerializer, JsonDeserializer {

		private final DateFormat dateFormat;

		private DateAdapter() {
			dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			// A fixed zone keeps the text independent of the device zone; text without an offset
			// is also read as GMT.
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		}

		@Override public final Object deserialize(JsonElement jsonElement, Type type,
						JsonDeserializationContext jsonDeserializationContext)
						throws JsonParseException {
			return parseDate(jsonElement);
		}

		@Override public final JsonElement serialize(Object object, Type type,
						JsonSerializationContext jsonSerializationContext) {
			return formatDate((Date)object);
		}

		/**
		 * Synchronized because SimpleDateFormat keeps mutable state while formatting and parsing.
		 */
		private synchronized JsonElement formatDate(Date date) {
			return new JsonPrimitive(dateFormat.format(date));
		}

		private synchronized Date parseDate(JsonElement element) {
			try {
				// Text not matching the pattern ends as a JsonParseException; DateFormat.parse
				// ignores text after the seconds.
				return dateFormat.parse(element.getAsString());
			} catch (ParseException e) {
				throw new JsonParseException(e);
			}
		}
	}
}
