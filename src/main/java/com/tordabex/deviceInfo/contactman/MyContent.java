/*
 * Holds one contact assembled from several input rows: an id, a name, a group id and name, and a
 * growing list of phone entries. SetData is called once per row for the same contact, and ToString
 * flattens everything into one "--"-joined line, with the phones joined by a two-character
 * separator.
 */
package com.tordabex.deviceInfo.contactman;

import java.util.ArrayList;
import java.util.List;

public class MyContent
{
	public String m_id = "";
	public String m_name = "";
	public String m_group_id="";
	public String m_group_name="";
	public List<PhoneNum> m_Phone_num_Col = new ArrayList<PhoneNum>();
	
	public MyContent(String id) 
	{
	    m_id = id;
	    System.out.println("m_id++++"+m_id);
	}	
	/**
	 * A null argument leaves its matching field untouched, so a row that carries only a phone adds
	 * that phone without clearing the name. Each non-null phoneType appends one more entry,
	 * duplicates included.
	 */
	public void SetData(String name, String phoneType, String phoneNum, String groupType, String groupName)
	{
	    if (name != null)
	    {
	        m_name = name;
	    }
	    if(phoneType!=null)
	    {
	   	   PhoneNum t_phoneNum = new PhoneNum();
	   	   t_phoneNum.SetValue(phoneType ,phoneNum);
	   	   m_Phone_num_Col.add(t_phoneNum);
	    }
	    if(groupType!=null)
	    {
	    	m_group_id = groupType;
	    	m_group_name = groupName;
	    }
	}
	
	public String PhoneColToString()
	{
	    String retStr = "";
	    for (PhoneNum num : m_Phone_num_Col)
	    {
	        retStr = retStr + num.ToString()+"§㏄";
	    	System.out.println("retStr++++"+retStr);
	    }
	    // The two characters trimmed on return are exactly the separator appended in the loop; for
	    // example, entries "1℉¤555" and "2℉¤777" give "1℉¤555§㏄2℉¤777".
	    if (retStr.length() == 0)
	    {
	        return retStr;
	    }
	    //去除末尾的分隔符
	    return (String) retStr.subSequence(0, retStr.length()-2);
	}
	public String ToString()
	{
		String str = m_id+"--"+m_name+"--"+PhoneColToString()+"--"+m_group_id+"--"+m_group_name;
		System.out.println("str+++++++++"+str);
	    return str;
	}
	
    public class PhoneNum
    {
    	public String type = "";
    	public String num = "";
    	public void SetValue(String pt_type, String pt_num)
    	{
    		type = pt_type;
    		num = pt_num;   
    	}
    	public String ToString()
    	{
    		return type+"℉¤"+num;
    	}
    	
    }
}
