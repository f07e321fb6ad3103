/*
 * Reads a lesson XML file with dom4j into one shared parser object that holds the environment
 * settings, resource paths keyed by id, markers, offices, page indexes and events. load clears the
 * held collections and parses the file. It then walks the root in a fixed order: environment,
 * resources (markers first, then offices, models, videos, audios and images), the elect_pages
 * section, and finally events. Events are built through a chain of parsers that dispatch on type
 * strings, from event to group to action. Page parsing attaches each page to a marker read
 * earlier, so resources must come before pages. After parsing, markers and page indexes are sorted
 * and a media size is read from the first marker's image.
 */
package com.syviria.easylesson.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.syviria.easylesson.model.Audio;
import com.syviria.easylesson.model.BaseAction;
import com.syviria.easylesson.model.BaseEvent;
import com.syviria.easylesson.model.Button3D;
import com.syviria.easylesson.model.Environment;
import com.syviria.easylesson.model.Group;
import com.syviria.easylesson.model.Image2D;
import com.syviria.easylesson.model.Marker;
import com.syviria.easylesson.model.Model3D;
import com.syviria.easylesson.model.Office;
import com.syviria.easylesson.model.Page;
import com.syviria.easylesson.model.Size;
import com.syviria.easylesson.model.TouchButtonEvent;
import com.syviria.easylesson.model.TouchModelEvent;
import com.syviria.easylesson.model.TrackedEvent;
import com.syviria.easylesson.model.Vector2D;
import com.syviria.easylesson.model.Vector3D;
import com.syviria.easylesson.model.Video2D;
import com.syviria.easylesson.model.Website;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Parse results live in instance fields, so the one instance stores the lesson loaded last. The
 * helpers read basePath, rootElement and firstActionPending from these fields rather than from
 * arguments.
 */
public class LessonParser {
	
	// Resolves every external entity and DTD to empty content
	private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId){
			// Returning an empty source instead of null keeps the reader from loading any DTD or
			// external entity that the lesson file names.
			return new InputSource(new StringReader(""));
		}
	};
	
	/**
	 * Created lazily by getInstance and never replaced, so every caller shares the same parsed
	 * lesson.
	 */
	private static LessonParser instance = null;
	private Environment environment = null;
	/**
	 * Maps a resource id to basePath joined to the relative path from the file, with no separator
	 * added. For example, basePath "/sdcard/lesson/" and path "models/a.obj" give
	 * "/sdcard/lesson/models/a.obj", so basePath must end with a separator. A later entry with the
	 * same id overwrites an earlier one.
	 */
	private HashMap<String, String> resourcePaths = null;
	/**
	 * Keyed by getEventKeyID, so of two events with the same key only the one parsed later is
	 * kept.
	 */
	private HashMap<String, BaseEvent> events = null;
	private ArrayList<Marker> markers = null;
	private ArrayList<Office> offices = null;
	/**
	 * Indexes are added in the order pages are read and sorted at the end of load; duplicates are
	 * kept.
	 */
	private ArrayList<Integer> pageIndexes = null; 
	/**
	 * Only cleared here; nothing in this class adds to it.
	 */
	private ArrayList<Integer> selectedPages = null;
	/**
	 * Prefix for every resource and marker path, and set by load only after the document has been
	 * read successfully.
	 */
	private String basePath = null;
	/**
	 * Not touched by clear, so it keeps its value from one load to the next until a marker image
	 * size replaces it.
	 */
	private Size mediaSize = null;
	/**
	 * Root of the document read last by load or isLessonEmpty; every section parser starts from
	 * here.
	 */
	private Element rootElement = null;
	/**
	 * Set true by parseEvents before each event's groups and set false by parseGroup once that
	 * event's first action type is recorded.
	 */
	private boolean firstActionPending = false;
	
	/**
	 * clear runs while every field is still null, so each of its checks skips. The collections are
	 * then created once and reused by all later loads.
	 */
	private LessonParser(){
		clear();
		environment = new Environment();
		resourcePaths = new HashMap<String, String>();
		events = new HashMap<String, BaseEvent>();
		markers = new ArrayList<Marker>();
		offices = new ArrayList<Office>();
		pageIndexes = new ArrayList<Integer>();
		selectedPages = new ArrayList<Integer>();
	}
	
	/**
	 * Synchronized so two threads calling at once cannot each create a separate instance.
	 */
	public static synchronized LessonParser getInstance(){
		if (instance == null){
			instance = new LessonParser();
		}
		
		return instance;
	}
	
	/**
	 * Reads the child named key and, only when it has exactly three child elements, takes them by
	 * position as x, y and z, whatever their tag names. For example, <scale><a>1</a><b>
	 * </b><c>2.5</c></scale> sets x to 1 and z to 2.5 and leaves y as the constructor left it. Two
	 * or four children give null, and non-numeric text throws NumberFormatException.
	 */
	private Vector3D parseVector3D(Element parentElement, String key){
		Vector3D vector3D = null;
		Element tempElement = parentElement.element(key);
		if (tempElement != null && tempElement.elements().size() == 3){
			vector3D = new Vector3D();
			Element vectorElement = (Element)tempElement.elements().get(0);
			if (vectorElement != null && !TextUtils.isEmpty(vectorElement.getTextTrim())){
				vector3D.setX(Float.parseFloat(vectorElement.getTextTrim()));
			}
			vectorElement = (Element)tempElement.elements().get(1);
			if (vectorElement != null && !TextUtils.isEmpty(vectorElement.getTextTrim())){
				vector3D.setY(Float.parseFloat(vectorElement.getTextTrim()));
			}
			vectorElement = (Element)tempElement.elements().get(2);
			if (vectorElement != null && !TextUtils.isEmpty(vectorElement.getTextTrim())){
				vector3D.setZ(Float.parseFloat(vectorElement.getTextTrim()));
			}
		}
		
		return vector3D;
	}
	
	/**
	 * setEventKeyID is called after id and event_type are set; parseEvents later files the event
	 * under getEventKeyID.
	 */
	private void parseEventBase(BaseEvent inEvent, Element inElement){
		Element tempElement = inElement.element("id");
		if (tempElement != null){
			inEvent.setID(tempElement.getTextTrim());
		}
		tempElement = inElement.element("event_type");
		if (tempElement != null){
			inEvent.setEventType(tempElement.getTextTrim());
		}
		inEvent.setEventKeyID();
	}
	
	/**
	 * Reads only a single environment child of the root; zero or several leave outEnvironment as
	 * clear left it. Only splash_image gets inBasePath prepended. track_mode and book_mode are
	 * parsed only when all digits, so "-1" or "2a" is skipped rather than thrown.
	 */
	private void parseEnvironment(String inBasePath, Environment outEnvironment){
		List<Element> environnments = rootElement.elements("environment");
		if (environnments == null || environnments.size() != 1){
			return;
		}
		Element tempElement = environnments.get(0);
		if (tempElement == null){
			return;
		}
		Element subElement = tempElement.element("template_id");
		if (subElement != null){
			outEnvironment.setTemplateID(subElement.getTextTrim());
		}
		subElement = tempElement.element("project_name");
		if (subElement != null){
			outEnvironment.setProjectName(subElement.getTextTrim());
		}
		subElement = tempElement.element("resolution");
		if (subElement != null){
			outEnvironment.setResolution(subElement.getTextTrim());
		}
		subElement = tempElement.element("splash_image");
		if (subElement != null && !TextUtils.isEmpty(subElement.getTextTrim())){
			outEnvironment.setSplashImage(inBasePath + subElement.getTextTrim());
		}
		subElement = tempElement.element("full_screen");
		if (subElement != null && !TextUtils.isEmpty(subElement.getTextTrim())){
			outEnvironment.setIsFullScreen(Boolean.parseBoolean(subElement.getTextTrim()));
		}
		subElement = tempElement.element("guid");
		if (subElement != null && !TextUtils.isEmpty(subElement.getTextTrim())){
			outEnvironment.setGUID(subElement.getTextTrim());
		}
		subElement = tempElement.element("track_mode");
		if (subElement != null && !TextUtils.isEmpty(subElement.getTextTrim()) && TextUtils.isDigitsOnly(subElement.getTextTrim())){
			outEnvironment.setTrackModeType(Integer.parseInt(subElement.getTextTrim()));
		}
		subElement = tempElement.element("book_mode");
		if (subElement != null && !TextUtils.isEmpty(subElement.getTextTrim()) && TextUtils.isDigitsOnly(subElement.getTextTrim())){
			outEnvironment.setBookModeType(Integer.parseInt(subElement.getTextTrim()));
		}
		subElement = tempElement.element("nickname");
		if (subElement != null){
			outEnvironment.setNickName(subElement.getTextTrim());
		}
		
		// The preview page is named by the marker_id nested inside preview_page.
		subElement = tempElement.element("preview_page");
		if (subElement != null){
			Element subElement2 = subElement.element("marker_id");
			if (subElement2 != null){
				outEnvironment.setPreviewPageImageID(subElement2.getTextTrim());
			}
		}
	}
	
	/**
	 * Shared by models, videos, audios and images, so all four kinds land in one map. An id reused
	 * across kinds keeps the value read last, which is the image, since parseResources reads
	 * images last. Entries lacking a non-empty id or path are skipped.
	 */
	private void parseResourcePaths(List<Element> inElements){
		if (inElements == null || inElements.size() == 0){
			return;
		}
		
		Element tempElement2 = null;
		for (Element tempElement : inElements){
			tempElement2 = tempElement.element("id");
			Element tempElement3 = tempElement.element("path");
			if (tempElement2 == null || TextUtils.isEmpty(tempElement2.getTextTrim())
					|| tempElement3 == null || TextUtils.isEmpty(tempElement3.getTextTrim())){
				continue;
			}
			resourcePaths.put(tempElement2.getTextTrim(), basePath + tempElement3.getTextTrim());
		}
	}
	
	/**
	 * Markers get basePath prepended and are appended in document order; they are sorted later in
	 * load.
	 */
	private void parseMarkers(Element inRootElement){
		if (inRootElement == null){
			return;
		}
		List<Element> subElements = inRootElement.selectNodes("markers/marker");
		if(subElements != null && subElements.size() > 0){
			for (Element tempElement : subElements){
				Element idElement = tempElement.element("id");
				Element pathElement = tempElement.element("path");
				if (idElement != null && !TextUtils.isEmpty(idElement.getTextTrim())
						&& pathElement != null && !TextUtils.isEmpty(pathElement.getTextTrim())){
					Marker marker = new Marker();
					marker.setMarkerId(idElement.getTextTrim());
					marker.setPath(basePath + pathElement.getTextTrim());
					marker.setIsCustom(false);
					markers.add(marker);
				}
			}
		}
	}
	
	/**
	 * Both id and action_type must be non-empty. When either is missing, the calling type parser
	 * returns null and the action is dropped from its group.
	 */
	private boolean parseActionBase(BaseAction inAction, Element inElement){
		Element tempElement = inElement.element("id");
		if (tempElement == null || TextUtils.isEmpty(tempElement.getTextTrim())){
			return false;
		}
		inAction.setID(tempElement.getTextTrim());
		
		tempElement = inElement.element("action_type");
		if (tempElement == null || TextUtils.isEmpty(tempElement.getTextTrim())){
			return false;
		}
		inAction.setActionType(tempElement.getTextTrim());
		
		return true;
	}
	
	/**
	 * A group is built even without an id. switch_type and delay_time throw NumberFormatException
	 * on non-numeric text. Actions that parse to null are skipped and the loop goes on.
	 */
	private Group parseGroup(BaseEvent inEvent, Element inElement){
		Group group = new Group();
		Element tempElement = inElement.element("id");
		if (tempElement != null){
			group.setGroupID(tempElement.getTextTrim());
		}
		tempElement = inElement.element("switch_type");
		if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
			group.setSwitchType(Integer.parseInt(tempElement.getTextTrim()));
		}
		tempElement = inElement.element("delay_time");
		if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
			group.setDelayTime(Float.parseFloat(tempElement.getTextTrim()));
		}
		tempElement = inElement.element("next_group");
		if (tempElement != null){
			group.setNextGroup(tempElement.getTextTrim());
		}
		
		List<Element> subElements = inElement.selectNodes("actions/action");
		if (subElements != null && subElements.size() > 0){
			// The flag is carried across the groups of one event, so only the first action of the
			// first group that yields an action sets the event's first action type.
			boolean bFiristAction = firstActionPending;
			BaseAction action = null;
			for (Element subElement : subElements){
				if (subElement == null){
					continue;
				}
				action = parseAction(subElement);
				if (action != null){
					group.pushAction(action);
					if (bFiristAction){
						inEvent.setFirstActionType(action.getActionType());
						bFiristAction = false;
						firstActionPending = false;
					}
				}
			}
		}
		
		return group;
	}
	
	/**
	 * Linear search by exact id that returns the first match, so a later marker with a duplicate
	 * id is never found. A null or empty id returns null.
	 */
	private Marker findMarker(String markerID){
		if (TextUtils.isEmpty(markerID)){
			return null;
		}
		
		if (markers != null && markers.size() > 0){
			for (Marker marker : markers){
				if (marker != null && markerID.equals(marker.getMarkerID())){
					return marker;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Uses the same positional rule as parseVector3D, but needs exactly two children, taken as x
	 * and y.
	 */
	private Vector2D parseVector2D(Element parentElement, String key){
		Vector2D vector2D = null;
		Element tempElement = parentElement.element(key);
		if (tempElement != null && tempElement.elements().size() == 2){
			vector2D = new Vector2D();
			Element vectorElement = (Element)tempElement.elements().get(0);
			if (vectorElement != null && !TextUtils.isEmpty(vectorElement.getTextTrim())){
				vector2D.setX(Float.parseFloat(vectorElement.getTextTrim()));
			}
			vectorElement = (Element)tempElement.elements().get(1);
			if (vectorElement != null && !TextUtils.isEmpty(vectorElement.getTextTrim())){
				vector2D.setY(Float.parseFloat(vectorElement.getTextTrim()));
			}
		}
		
		return vector2D;
	}
	
	/**
	 * Unlike markers and resource paths, office paths are stored as written, with no basePath.
	 */
	private void parseOffices(Element inRootElement){
		if (inRootElement == null){
			return;
		}
		
		List<Element> subElements = inRootElement.selectNodes("offices/office");
		if(subElements != null && subElements.size() > 0){
			for (Element tempElement : subElements){
				Element idElement = tempElement.element("id");
				Element pathElement = tempElement.element("path");
				if (idElement != null && !TextUtils.isEmpty(idElement.getTextTrim())
						&& pathElement != null && !TextUtils.isEmpty(pathElement.getTextTrim())){
					Office office = new Office();
					office.setId(idElement.getTextTrim());
					office.setPath(pathElement.getTextTrim());
					offices.add(office);
				}
			}
		}
	}
	
	/**
	 * Model entries only feed resourcePaths; no model objects are built here. The video, audio and
	 * image readers below work the same way.
	 */
	private void parseModels(Element inRootElement){
		if (inRootElement == null){
			return;
		}
		
		List<Element> subElements = inRootElement.selectNodes("models/model");
		if (subElements == null || subElements.size() <= 0){
			return;
		}
		parseResourcePaths(subElements);
	}
	
	private void parseVideos(Element inRootElement){
		if (inRootElement == null){
			return;
		}
		
		List<Element> subElements = inRootElement.selectNodes("videos/video");
		if (subElements == null || subElements.size() <= 0){
			return;
		}
		parseResourcePaths(subElements);
	}
	
	private void parseAudios(Element inRootElement){
		if (inRootElement == null){
			return;
		}
		
		List<Element> subElements = inRootElement.selectNodes("audios/audio");
		if (subElements == null || subElements.size() <= 0){
			return;
		}
		parseResourcePaths(subElements);
	}
	
	private void parseImages(Element inRootElement){
		if (inRootElement == null){
			return;
		}
		
		List<Element> subElements = inRootElement.selectNodes("images/image");
		if (subElements == null || subElements.size() <= 0){
			return;
		}
		parseResourcePaths(subElements);
	}
	
	/**
	 * Pages are read only when there is exactly one scan_page child; with none or several, no
	 * pages are read.
	 */
	private void parseElectPages(Element inRootElement){
		if (inRootElement == null){
			return;
		}

		List<Element> tempElements = inRootElement.elements("scan_page");
		if (tempElements != null && tempElements.size() == 1){
			Element tempElement = tempElements.get(0);
			if (tempElement != null){
				parsePages(tempElement);
			}
		}
		if (tempElements != null){
			tempElements.clear();
		}
	}
	
	/**
	 * Pages without a non-empty id are skipped. page_index is kept only when it is all digits, and
	 * each kept index is also pushed onto pageIndexes, so two pages with index 3 add 3 twice. A
	 * page is stored only by attaching it to its marker, so a page whose marker_id matches no
	 * marker read earlier is built and then dropped.
	 */
	private void parsePages(Element inRootElement){
		if (inRootElement == null){
			return;
		}
		
		List<Element> subElements = inRootElement.selectNodes("pages/page");
		if (subElements == null || subElements.size() <= 0){
			return;
		}
		
		for (Element tempElement : subElements){
			if (tempElement == null){
				continue;
			}
			Page page = new Page();
			if (page == null){
				continue;
			}
			Element tempElement2 = tempElement.element("id");
			if (tempElement2 == null || TextUtils.isEmpty(tempElement2.getTextTrim())){
				continue;
			}
			page.setID(tempElement2.getTextTrim());
			
			tempElement2 = tempElement.element("page_index");
			if (tempElement2 != null && !TextUtils.isEmpty(tempElement2.getTextTrim()) && TextUtils.isDigitsOnly(tempElement2.getTextTrim())){
				page.setPageIndex(Integer.parseInt(tempElement2.getTextTrim()));
				pageIndexes.add(Integer.parseInt(tempElement2.getTextTrim()));
			}
			
			tempElement2 = tempElement.element("marker_id");
			if (tempElement2 != null){
				page.setMarkerID(tempElement2.getTextTrim());
			}
			
			if (markers != null){
				Marker marker = findMarker(page.getMarkerID());
				if (marker != null){
					marker.setScanPage(page);
				}
			}
		}
	}
	
	/**
	 * parseEvent picks the subclass for each event element; an unknown or missing type gives null,
	 * and that element is skipped. An event is stored only if it has at least one groups/group
	 * entry. The id of the first group parsed becomes the event's first group id.
	 */
	private void parseEvents(Element inRootElement){
		if (inRootElement == null){
			return;
		}
		
		List<Element> childElements = inRootElement.elements("event");
		if (childElements == null || childElements.size() <= 0){
			return;
		}
		
		for (Element childElement : childElements){
			BaseEvent event = parseEvent(childElement);
			if(event != null){
				List<Element> subElements = childElement.selectNodes("groups/group");
				if (subElements != null && subElements.size() > 0){
					boolean bFirstGroup = true;
					// Re-armed for every event so that each event records its own first action
					// type.
					firstActionPending = true;
					for (Element subElement : subElements){
						if (subElement == null){
							continue;
						}
						Group group = parseGroup(event, subElement);
						if (group != null){
							if (bFirstGroup){
								bFirstGroup = false;
								event.setFirstGroupID(group.getGroupID());
							}
							event.pushGroup(group.getGroupID(), group);
						}
					}
					
					// A failure while storing the event is logged and only that event is lost; the
					// loop continues with the next one.
					try{
						events.put(event.getEventKeyID(), event);
					} catch (Exception e){
						Log.v("EasyLessson", "Exception error");
					}
				}
			}
		}
	}
	
	/**
	 * Dispatches on exact, case-sensitive event_type strings; any other value returns null.
	 */
	private BaseEvent parseEvent(Element inElement){
		if (inElement == null){
			return null;
		}
		
		BaseEvent event = null;
		Element tempElement = inElement.element("event_type");
		if (tempElement == null || TextUtils.isEmpty(tempElement.getTextTrim())){
			return null;
		}
		String eventType = tempElement.getTextTrim();
		if (eventType.equals("DE_EVENT_TRACKED")){
			event = parseTrackedEvent(inElement);
		} else if (eventType.equals("DE_EVENT_TOUCH_BUTTON")){
			event = parseTouchButtonEvent(inElement);
		} else if (eventType.equals("DE_EVENT_TOUCH_MODEL")){
			event = parseTouchModelEvent(inElement);
		}
		
		return event;
	}
	
	/**
	 * The event is returned even when marker_id is absent, with only the shared fields filled.
	 */
	private BaseEvent parseTrackedEvent(Element inElement){
		if (inElement == null){
			return null;
		}
		
		TrackedEvent trackedEvent = new TrackedEvent();
		Element tempElement = inElement.element("marker_id");
		if (tempElement != null){
			trackedEvent.setMarkerID(tempElement.getTextTrim());
		}
		
		parseEventBase(trackedEvent, inElement);
		
		return trackedEvent;
	}
	
	/**
	 * Needs exactly one resources element. Markers are read here, before parseElectPagesSection
	 * runs, so parsePages can attach pages to them.
	 */
	private void parseResources(){
		List<Element> resources = rootElement.selectNodes("resources");
		if (resources == null || resources.size() != 1){
			return;
		}
		Element tempElement = resources.get(0);
		if (tempElement == null){
			return;
		}
		parseMarkers(tempElement);
		parseOffices(tempElement);
		parseModels(tempElement);
		parseVideos(tempElement);
		parseAudios(tempElement);
		parseImages(tempElement);
	}
	
	private BaseEvent parseTouchButtonEvent(Element inElement){
		if(inElement == null){
			return null;
		}
		
		TouchButtonEvent touchButtonEvent = new TouchButtonEvent();
		Element tempElement = inElement.element("action_id");
		if (tempElement != null){
			touchButtonEvent.setActionID(tempElement.getTextTrim());
		}
		
		parseEventBase(touchButtonEvent, inElement);
		
		return touchButtonEvent;
	}
	
	/**
	 * Needs exactly one elect_pages child of the root; the pages are read from its scan_page
	 * element.
	 */
	private void parseElectPagesSection(){
		List<Element> electPages = rootElement.elements("elect_pages");
		if (electPages == null || electPages.size() != 1){
			return;
		}
		Element tempElement = electPages.get(0);
		if (tempElement == null){
			return;
		}
		
		parseElectPages(tempElement);
	}
	
	private BaseEvent parseTouchModelEvent(Element inElement){
		if (inElement == null ){
			return null;
		}
		
		TouchModelEvent touchModelEvent = new TouchModelEvent();
		Element tempElement = inElement.element("action_id");
		if (tempElement != null){
			touchModelEvent.setActionID(tempElement.getTextTrim());
		}
		tempElement = inElement.element("collider");
		if (tempElement != null){
			touchModelEvent.setColliderName(tempElement.getTextTrim());
		}
		
		parseEventBase(touchModelEvent, inElement);
		
		return touchModelEvent;
	}
	
	/**
	 * Needs exactly one events element; only its direct event children are parsed.
	 */
	private void parseEventsSection(){
		List<Element> events = rootElement.elements("events");
		if (events == null || events.size() != 1){
			return;
		}
		Element tempElement = events.get(0);
		if (tempElement == null){
			return;
		}
		
		parseEvents(tempElement);
	}
	
	/**
	 * Returns null when action_type is missing or not one of the six known types, or when that
	 * type's parser rejects the element. Every action returned is marked as not custom.
	 */
	private BaseAction parseAction(Element inElement){
		BaseAction action = null;
		Element tempElement = inElement.element("action_type");
		if (tempElement == null || TextUtils.isEmpty(tempElement.getTextTrim())){
			return null;
		}
		
		String actionType = tempElement.getTextTrim();
		if ("DE_ACTION_AUDIO".equals(actionType)){
			action = parseAudioAction(inElement);
		} else if ("DE_ACTION_2D_IMAGE".equals(actionType)){
			action = parseImageAction(inElement);
		} else if ("DE_ACTION_2D_VIDEO".equals(actionType)){
			action = parseVideoAction(inElement);
		} else if ("DE_ACTION_3D_BUTTON".equals(actionType)){
			action = parseButton3DAction(inElement);
		} else if ("DE_ACTION_3D_MODEL".equals(actionType)){
			action = parseModel3DAction(inElement);
		} else if ("DE_ACTION_WEBSITE".equals(actionType)){
			action = parseWebsiteAction(inElement);
		}
		
		if (action != null){
			action.setIsCustom(false);
		}
		
		return action;
	}
	
	/**
	 * Builds the path elect_pages/elect_page/pages/page/office_id, relative to the root, which
	 * isLessonEmpty queries.
	 */
	private String buildOfficeIdPath(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("elect_pages").append("/");
		buffer.append("elect_page").append("/");
		buffer.append("pages").append("/");
		buffer.append("page").append("/");
		buffer.append("office_id");
		
		return buffer.toString();
	}
	
	/**
	 * A close failure is logged and swallowed, so it does not replace the result of the read that
	 * used the stream.
	 */
	private static void closeQuietly(FileInputStream input){
		if (input != null){
			try {
				input.close();
			} catch (IOException e){
				Log.e("EasyLessson", "IOException error");
			}
		}
	}

	/**
	 * audio_id is required; without it the action is dropped even when other parameters are
	 * present. The "long" element fills the duration, and non-numeric volume, long or delay_time
	 * text throws NumberFormatException.
	 */
	private BaseAction parseAudioAction(Element inElement){
		BaseAction baseAction = null;
		Audio audio = new Audio();
		if (parseActionBase(audio, inElement)){
			Element parametersElement = inElement.element("parameters");
			if (parametersElement != null){
				Element audioIDElement = parametersElement.element("audio_id");
				if (audioIDElement != null && !TextUtils.isEmpty(audioIDElement.getTextTrim())){
					audio.setAudioID(audioIDElement.getTextTrim());
					Element tempElement = parametersElement.element("volume");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						audio.setVolume(Float.parseFloat(tempElement.getTextTrim()));
					}
					tempElement = parametersElement.element("loop");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						audio.setIsLoop(Boolean.parseBoolean(tempElement.getTextTrim()));
					}
					tempElement = parametersElement.element("long");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						audio.setDurationTime(Float.parseFloat(tempElement.getTextTrim()));
					}
					tempElement = parametersElement.element("delay_time");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						audio.setDelayTime(Float.parseFloat(tempElement.getTextTrim()));
					}
					
					baseAction = audio;
				}
			}
		}
		
		return baseAction;
	}
	
	/**
	 * image_id is required. Position and size are optional, and non-numeric appear_type text
	 * throws NumberFormatException.
	 */
	private BaseAction parseImageAction(Element inElement){
		BaseAction baseAction = null;
		Image2D image2d = new Image2D();
		if (parseActionBase(image2d, inElement)){
			Element parametersElement = inElement.element("parameters");
			if (parametersElement != null){
				Element tempElement = parametersElement.element("image_id");
				if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
					image2d.setImageID(tempElement.getTextTrim());
					Vector2D vector2D = parseVector2D(parametersElement, "position");
					if (vector2D != null){
						image2d.setPosition(vector2D);
					}
					Size size = parseSize(parametersElement);
					if (size != null){
						image2d.setSize(size);
					}
					tempElement = parametersElement.element("appear_type");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						image2d.setAppearType(Integer.parseInt(tempElement.getTextTrim()));
					}
					baseAction = image2d;
				}
			}
		}
		
		return baseAction;
	}
	
	/**
	 * video_id is required. video_type and appear_type must be integers when present, or
	 * NumberFormatException is thrown.
	 */
	private BaseAction parseVideoAction(Element inElement){
		BaseAction baseAction = null;
		Video2D video2d = new Video2D();
		if (parseActionBase(video2d, inElement)){
			Element parametersElement = inElement.element("parameters");
			if (parametersElement != null){
				Element tempElement = parametersElement.element("video_id");
				if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
					video2d.setVideoID(tempElement.getTextTrim());
					tempElement = parametersElement.element("video_type");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						video2d.setVideoType(Integer.parseInt(tempElement.getTextTrim()));
					}
					tempElement = parametersElement.element("loop");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						video2d.setIsLoop(Boolean.parseBoolean(tempElement.getTextTrim()));
					}
					Vector2D vector2D = parseVector2D(parametersElement, "position");
					if (vector2D != null){
						video2d.setPosition(vector2D);
					}
					Size size = parseSize(parametersElement);
					if (size != null){
						video2d.setSize(size);
					}
					tempElement = parametersElement.element("appear_type");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						video2d.setAppearType(Integer.parseInt(tempElement.getTextTrim()));
					}
					baseAction = video2d;
				}
			}
		}
		
		return baseAction;
	}
	
	/**
	 * Unlike the other action parsers, image_id is optional here and becomes the empty string when
	 * missing. A button needs only id, action_type and a parameters element.
	 */
	private BaseAction parseButton3DAction(Element inElement){
		BaseAction baseAction = null;
		Button3D button3d = new Button3D();
		if(parseActionBase(button3d, inElement)){
			Element parametersElement = inElement.element("parameters");
			if (parametersElement != null){
				Element tempElement = parametersElement.element("image_id");
				if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
					button3d.setImageID(tempElement.getTextTrim());
				} else {
					button3d.setImageID("");
				}
				Vector3D vector3D = parseVector3D(parametersElement, "scale");
				if (vector3D != null){
					button3d.setScale(vector3D);
				}
				vector3D = parseVector3D(parametersElement, "position");
				if (vector3D != null){
					button3d.setPosition(vector3D);
				}
				vector3D = parseVector3D(parametersElement, "rotation");
				if (vector3D != null){
					button3d.setRotation(vector3D);
				}
				tempElement = parametersElement.element("marker_id");
				if (tempElement != null){
					button3d.setMarkerID(tempElement.getTextTrim());
				}
				baseAction = button3d;
			}
		}
		
		return baseAction;
	}
	
	/**
	 * model_id is required. Scale and rotation are converted from the file's values before they
	 * are stored, while position is stored as read.
	 */
	private BaseAction parseModel3DAction(Element inElement){
		BaseAction baseAction = null;
		Model3D model3d = new Model3D();
		if (parseActionBase(model3d, inElement)){
			Element parametersElement = inElement.element("parameters");
			if (parametersElement != null){
				Element tempElement = parametersElement.element("model_id");
				if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
					model3d.setModelID(tempElement.getTextTrim());
					Vector3D vector3D = parseVector3D(parametersElement, "scale");
					if (vector3D != null){
						// Model scale is multiplied by a fixed factor of 70
						vector3D.setX(vector3D.getX() * 70.0f);
						vector3D.setY(vector3D.getY() * 70.0f);
						vector3D.setZ(vector3D.getZ() * 70.0f);
						// Example: a file scale of (1, 0.5, 2) is stored as (70, 35, 140).
						model3d.setScale(vector3D);
					}
					vector3D = parseVector3D(parametersElement, "position");
					if (vector3D != null){
						model3d.setPosition(vector3D);
					}
					vector3D = parseVector3D(parametersElement, "rotation");
					if (vector3D != null){
						// Negates all axes, swaps Y and Z and turns Z by 90 degrees
						model3d.setRotation(new Vector3D(-vector3D.getX(), -vector3D.getZ(), -vector3D.getY() + 90.0f));
					}
					tempElement = parametersElement.element("animation");
					if (tempElement != null){
						model3d.setAnimation(tempElement.getTextTrim());
					}
					tempElement = parametersElement.element("loop");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						model3d.setIsLoop(Boolean.parseBoolean(tempElement.getTextTrim()));
					}
					tempElement = parametersElement.element("marker_id");
					if (tempElement != null && !TextUtils.isEmpty(tempElement.getTextTrim())){
						model3d.setMarkerID(tempElement.getTextTrim());
					}
					baseAction = model3d;
				}
			}
		}
		
		return baseAction;
	}
	
	/**
	 * link is optional, so any action with id, action_type and a parameters element yields a
	 * Website.
	 */
	private BaseAction parseWebsiteAction(Element inElement){
		BaseAction baseAction = null;
		Website website = new Website();
		if (parseActionBase(website, inElement)){
			Element parametersElement = inElement.element("parameters");
			if (parametersElement != null){
				Element tempElement = parametersElement.element("link");
				if (tempElement != null){
					website.setLink(tempElement.getTextTrim());
				}
				baseAction = website;
			}
		}
		
		return baseAction;
	}
	
	/**
	 * Needs exactly two child elements, taken by position as width and height in whole numbers;
	 * text such as "10.5" throws NumberFormatException.
	 */
	private Size parseSize(Element parentElement){
		Size size = null;
		Element tempElement = parentElement.element("size");
		if (tempElement != null && tempElement.elements().size() == 2){
			size = new Size();
			Element sizeElement = (Element)tempElement.elements().get(0);
			if (sizeElement != null && !TextUtils.isEmpty(sizeElement.getTextTrim())){
				size.setWidth(Integer.parseInt(sizeElement.getTextTrim()));
			}
			sizeElement = (Element)tempElement.elements().get(1);
			if (sizeElement != null && !TextUtils.isEmpty(sizeElement.getTextTrim())){
				size.setHeight(Integer.parseInt(sizeElement.getTextTrim()));
			}
		}
		
		return size;
	}
	
	/**
	 * With no lesson path, only the media size is refreshed, from the first marker kept from the
	 * previous load. Otherwise the collections are cleared and the file is parsed again. A read or
	 * parse failure is logged and the method returns, leaving the collections empty. A
	 * NumberFormatException from the group or action parsers is not caught here and leaves the
	 * collections partly filled.
	 */
	@SuppressLint("UseValueOf")
	public void load(String lessonFile, String folderPath, String lessonXML) {
		if (TextUtils.isEmpty(lessonXML)){
			if (markers != null && markers.size() > 0){
				String previewImage = markers.get(0).getPath();
				if (!TextUtils.isEmpty(previewImage)){
					mediaSize =AppHelper.getInstance().readImageSize(previewImage);
				}
			}
			
			return;
		}
		
		// Clearing before reading means that a failed read still drops the previous lesson.
		clear();
		SAXReader read = new SAXReader();
		read.setEntityResolver(EMPTY_ENTITY_RESOLVER);
		Document doc = null;
		FileInputStream input = null;
		try {
			input = new FileInputStream(lessonXML);
			doc = read.read(input);
		} catch (DocumentException e){
			Log.e("EasyLessson", "DocumentException error");
		} catch (Exception e) {
			Log.e("EasyLessson", "Exception error");
		} finally {
			closeQuietly(input);
		}
		
		if (doc == null){
			return;
		}
		// basePath is set before any section parser runs, because resource and marker paths are
		// built from it.
		basePath = folderPath;
		
		
		rootElement = doc.getRootElement();
		parseEnvironment(folderPath, environment);
		parseResources();
		parseElectPagesSection();
		parseEventsSection();
		
		// Sorting runs after every section, so each marker already carries any page attached by
		// parsePages when it is compared.
		if (markers != null){
			Collections.sort(markers, new MarkerPageComparator(this));
		}
		
		if (pageIndexes != null){
			Collections.sort(pageIndexes, new NumericStringComparator(this));
		}

		// The 400 by 400 default applies only when no size is held yet, and the first marker's
		// image size below still replaces it.
		if (mediaSize == null){
			mediaSize = new Size(400, 400);
		}
		if (markers != null && markers.size() > 0){
			String previewImage = markers.get(0).getPath();
			if (!TextUtils.isEmpty(previewImage)){
				mediaSize =AppHelper.getInstance().readImageSize(previewImage);
			}
		}
	}
	
	/**
	 * Parses the file separately and reports whether any office_id exists at the path built by
	 * buildOfficeIdPath; a missing or unreadable file counts as empty. It replaces rootElement but
	 * leaves the parsed collections untouched.
	 */
	public boolean isLessonEmpty(String lessonXML){
		if(TextUtils.isEmpty(lessonXML)){
			return true;
		}
		
		SAXReader read = new SAXReader();
		read.setEntityResolver(EMPTY_ENTITY_RESOLVER);
		Document doc = null;
		FileInputStream input = null;
		try {
			input = new FileInputStream(lessonXML);
			doc = read.read(input);
		} catch (Exception e) {
			Log.e("EasyLessson", "Exception error");
		} finally {
			closeQuietly(input);
		}
		
		if (doc == null){
			return true;
		}
		rootElement = doc.getRootElement();
		List<Element> subElements = rootElement.selectNodes(buildOfficeIdPath());
		if (subElements == null || subElements.size() == 0){
			return true;
		}
		
		return false;
	}
	
	/**
	 * The getters return the fields themselves, so callers see the contents change on the next
	 * load or clear.
	 */
	public Size getMediaSize(){
		return mediaSize;
	}
	
	public Environment getEnvironment(){
		return environment;
	}
	
	public HashMap<String, String> getResourcePaths(){
		return resourcePaths;
	}
	
	public HashMap<String, BaseEvent> getEvents(){
		return events;
	}
	
	public ArrayList<Marker> getMarkers(){
		return markers;
	}
		
	public ArrayList<Office> getOffices(){
		return offices;
	}
	
	public ArrayList<Integer> getPageIndexes(){
		return pageIndexes;
	}
	
	public ArrayList<Integer> getSelectedPages(){
		return selectedPages;
	}
		
	/**
	 * Empties each collection and clears the environment but keeps the same objects, so references
	 * taken from the getters stay valid. mediaSize, basePath and rootElement are left as they
	 * were.
	 */
	public void clear(){
		if (environment != null){
			environment.clear();
		}
		if (resourcePaths != null){
			resourcePaths.clear();
		}
		if (events != null){
			events.clear();
		}
		if (markers != null){
			markers.clear();
		}
		if (offices != null){
			offices.clear();
		}
		if (pageIndexes != null){
			pageIndexes.clear();
		}
		if (selectedPages != null){
			selectedPages.clear();
		}
	}
}
