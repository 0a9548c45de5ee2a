/*
 * Maps a generated notification to the user_notification collection and to its JSON response.
 * Getters expose only id, name, trigger type, creation date and the nested data; the owner fields
 * and row creation date can be set but not read, and Jackson ignores all four. The data nests a
 * Level naming the entity and a Model holding the content, so a response carries id, name,
 * triggerType, createdDate and data with its level and model, in that order.
 */
package com.syvitra.insights.persistence.document;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * A notification generated for a user, stored in the user_notification collection. The static
 * templates in CreateNotificationDataLegacy.json are read into this class with Gson, by field
 * name.
 */
@Document(collection = "user_notification")
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "id", "name", "triggerType", "createdDate", "data" })
public class UserNotification implements Serializable {

	private static final long serialVersionUID = 2790381457622416215L;

	@Id
	@JsonProperty("id")
	private String id;

	@JsonProperty("name")
	private String name;

	@JsonProperty("triggerType")
	private String triggerType;

	// Serialized through the format on its getter, not the field, so the format annotation must
	// stay on getCreatedDate.
	@JsonProperty("createdDate")
	private Date createdDate;

	@JsonProperty("data")
	private NotificationData data;

	@JsonIgnore
	private Long cobrandId;

	@JsonIgnore
	private Long memId;

	@JsonIgnore
	private Date rowCreated;

	@JsonIgnore
	private Date rowLastUpdated;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTriggerType() {
		return triggerType;
	}

	// The pattern prints Z as literal text and fixes the zone to GMT, so the suffix matches the
	// zone used and milliseconds are dropped; changing timezone alone would leave a Z on a non-GMT
	// time.
	@JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'", timezone = "GMT")
	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public NotificationData getData() {
		return data;
	}

	public void setCobrandId(Long cobrandId) {
		this.cobrandId = cobrandId;
	}

	public void setMemId(Long memId) {
		this.memId = memId;
	}

	public void setRowCreated(Date rowCreated) {
		this.rowCreated = rowCreated;
	}

	public Date getRowLastUpdated() {
		return rowLastUpdated;
	}

	public void setRowLastUpdated(Date rowLastUpdated) {
		this.rowLastUpdated = rowLastUpdated;
	}

	// Includes cobrandId and memId, which JSON hides, but leaves out both row dates.
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", id).append("name", name).append("triggerType", triggerType)
				.append("createdDate", createdDate).append("data", data).append("cobrandId", cobrandId)
				.append("memId", memId).toString();
	}

	/**
	 * The entity the notification is about (level) and its content (model).
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonPropertyOrder({ "level", "model" })
	public static class NotificationData implements Serializable {

		private static final long serialVersionUID = -4388046405993611172L;

		@JsonProperty("level")
		private Level level;

		// Has a setter, unlike level, so the content can be swapped after a notification is loaded
		// while the entity it points at stays fixed.
		@JsonProperty("model")
		private Model model;

		public Level getLevel() {
			return level;
		}

		public Model getModel() {
			return model;
		}

		public void setModel(Model model) {
			this.model = model;
		}

		@Override
		public String toString() {
			return new ToStringBuilder(this).append("level", level).append("model", model).toString();
		}
	}

	/**
	 * The entity id is stored as data.level._id; type is a LevelType name and frequency a
	 * Frequency name.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@JsonPropertyOrder({ "id", "type", "frequency" })
	public static class Level implements Serializable {

		private static final long serialVersionUID = 6064913271349851905L;

		@JsonProperty("id")
		private String id;

		@JsonProperty("type")
		private String type;

		// Holds a Frequency name such as DAILY; Frequency.getFrequencyType turns it back into the
		// enum and also accepts the one-letter constant.
		@JsonProperty("frequency")
		private String frequency;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getFrequency() {
			return frequency;
		}

		@Override
		public String toString() {
			return new ToStringBuilder(this).append("id", id).append("type", type).append("frequency", frequency)
					.toString();
		}
	}
}
