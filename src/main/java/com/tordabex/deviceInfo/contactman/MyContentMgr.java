/*
 * Indexes contacts by id, so rows for the same id passed to InPutContentData merge into one
 * MyContent. It then serialises up to a given number of those contacts as one "!"-separated
 * string.
 */
package com.tordabex.deviceInfo.contactman;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class MyContentMgr
{
	public HashMap< String,MyContent> m_ContentMap = new HashMap<String,  MyContent>();
		
	public void InPutContentData(String id,String name,String phoneType, String phoneNum,String groupType,String groupName)
	{
	    MyContent ct = FindContentByID(id);
	    if (ct == null)
	    {
	        ct = new MyContent(id);
	        m_ContentMap.put(id, ct);
	    }
	    System.out.println("m_ContentMap++++"+m_ContentMap.size());
	    ct.SetData(name, phoneType, phoneNum, groupType, groupName);
	}
	
	public MyContent FindContentByID(String contentID)
	{
	    MyContent c = null;
	    if (m_ContentMap.containsKey(contentID))
	    {
	        c = m_ContentMap.get(contentID);
	    }
	    return c;
	}
	
	/**
	 * A t_count of 0 means no limit; otherwise output stops after t_count contacts, so a limit of
	 * 2 with three stored gives "A!B". The order follows HashMap iteration, which is unspecified.
	 */
	public String ToString(int t_count)
	{
		String retStr = "";
		Collection<MyContent> c = m_ContentMap.values();
		Iterator<MyContent> it = c.iterator();
		
		int count = 0;
		while (it.hasNext()) 
		{
			retStr = retStr + it.next().ToString()+"!";
		    count++;
		    if(t_count != 0 && count>=t_count)
		    {
			   break; 
		    }
		}
		if (retStr.length() == 0)
		{
		    return retStr;
		}
	    //去除末尾的!
	    return (String) retStr.subSequence(0, retStr.length()-1);
	}
}
