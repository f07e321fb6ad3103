/*
 * Pairs a Course with a list of TeacherDetail entries and gives reads of that list that tolerate
 * null. Two getter names and two setter names all reach the same list field.
 */
package com.syviria.easylesson.model;

import java.util.List;

public class CourseTeachePair {
	   
	    private Course mCourse = null;
		private List<TeacherDetail> mTeacherDetails  = null;
		public CourseTeachePair(){
			
		}
		public CourseTeachePair(Course course,List<TeacherDetail> teacherDetails){
			this.mCourse = course;
			this.mTeacherDetails = teacherDetails;
		}
		public Course getCourse() {
			return mCourse;
		}
		/**
		 * Returns null when no list is set or when index is at or past the list's size; for
		 * example, a two-item list gives null for index 2. A negative index passes the check, and
		 * List.get then throws.
		 */
		public TeacherDetail getTeacherDetail(int index){
			if(mTeacherDetails!=null && mTeacherDetails.size()>index){
				return mTeacherDetails.get(index);
			}
			return null;
		}
		/**
		 * Treats a missing list as empty, returning 0 rather than throwing.
		 */
		public int getTeacherDetailSize(){
			return mTeacherDetails!=null?mTeacherDetails.size():0;
		}
		public List<TeacherDetail> getmTeacherDetails() {
			return mTeacherDetails;
		}
		public List<TeacherDetail> getTeacherDetails() {
			return mTeacherDetails;
		}
		public void setCourse(Course course) {
			this.mCourse = course;
		}
		public void setmTeacherDetails(List<TeacherDetail> teacherDetails) {
			this.mTeacherDetails = teacherDetails;
		}
		public void setTeacherDetails(List<TeacherDetail> teacherDetails) {
			this.mTeacherDetails = teacherDetails;
		} 
}
