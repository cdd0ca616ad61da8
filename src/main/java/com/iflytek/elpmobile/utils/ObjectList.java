/*
 * A growable array of objects matched by identity, which adds 12 slots whenever it is full. get
 * returns null outside 0..size-1 instead of throwing, and insert at index == size appends.
 */
package com.iflytek.elpmobile.utils;

public class ObjectList
{	protected int count = 0;
	/**
	 * Starts with 12 slots; slots from count upward are null after removals.
	 */
	protected Object[] elements = new Object[12];
	public ObjectList()
	{
	}
	/**
	 * Uses ==, so an equal but distinct object is not found and the result is -1.
	 */
	public int indexOf(Object obj)
	{	int count = this.count;
		int index;
		Object[] mm = elements;
		for(index=0; index<count; index++)
		{	if(mm[index] == obj)
			{	return index;
			}
		}
		return -1;
	}	
	public Object get(int index)
	{
	if (index <0)
	return null;
	else if (index>=size())
		return null;
	else
		return elements[index];
}
	/**
	 * For example, with count and capacity both 12, inserting at 5 allocates 24 slots, copies 0..4
	 * across, shifts 5..11 to 6..12, and stores the object at 5.
	 */
	public void insert(Object obj, int index)
	{	Object[] mm = elements;
		int count = this.count;
		int max = mm.length;
		if(index == count)
		{	if(max == count)
			{	max += 12;
				this.elements = new Object[max];
				System.arraycopy(mm, 0, this.elements, 0, max-12);
				mm = this.elements;
			}
			mm[this.count++] = obj;
			return;
		}
		else if(index >= count)
		{	throw new IndexOutOfBoundsException("index="+index+" count="+count);
		}
		else if(max == count)
		{	max += 12;
			this.elements = new Object[max];
			System.arraycopy(mm, 0, this.elements, 0, index);
			System.arraycopy(mm, index, this.elements, index+1, count-index);
			mm = this.elements;
		}
		else
		{	System.arraycopy(mm, index, mm, index+1, count-index);
		}

		mm[index] = obj;
		this.count++;
	}
	public int size()
	{	
		return count;
	}
	/**
	 * Removing the last element just nulls it. Otherwise later elements shift left one place and
	 * the vacated tail slot is nulled, so the list holds no stale reference.
	 */
	public void removeAt(int index)
	{	Object[] mm = elements;
		int count = this.count;
		if(index == (count-1))
		{	mm[--this.count] = null;
		}
		else if((index<0) || (index>=count))
		{	throw new IndexOutOfBoundsException();
		}
		else
		{	System.arraycopy(mm, index+1, mm, index, count-index-1);
			mm[--this.count] = null;
		}
	}
}
