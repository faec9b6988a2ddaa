-- Sample event content: stands in for the event content that the app downloads.
INSERT INTO defines VALUES ('EVENT_NAME', 'NorbeRa Summit'), ('EVENT_APP_VERSION', '8.4.1'), ('DOMAIN', 'file:stubs/'), ('AD_URL', 'ad.xml'),
	('EP_SUBSESSION_TITLE', 'Part of'), ('EP_CREDIT_TRACKING_ENABLED', 'true'), ('SHARE_HANDOUT_OPTION_ENABLED', 'true'),
	('EP_USERPROFILE_ENABLE_COMMENTING', 'true');
INSERT INTO speakers VALUES ('p1', 'Ann', 'Lee', 'Chair', 'Leeds University', 'Ann chairs the summit.'), ('p2', 'Bob', 'Ray', 'Engineer', 'Leeward Inc', ''),
	('p3', 'Cy', 'Lo', 'Designer', 'Acme', ''), ('p4', 'Al', 'lee', 'Analyst', 'Acme', '');
INSERT INTO speakers_fts VALUES ('p1', 'Ann Lee', 'Lee', 'Ann', 'Leeds University'), ('p2', 'Bob Ray', 'Ray', 'Bob', 'Leeward Inc'),
	('p3', 'Cy Lo', 'Lo', 'Cy', 'Acme'), ('p4', 'Al lee', 'lee', 'Al', 'Acme');
INSERT INTO speakers_metadata1_index VALUES ('p1', 'keynote'), ('p3', 'keynote'), ('p4', 'keynote'), ('p2', 'panel');
INSERT INTO members VALUES ('m1', 'Eve', 'Stone', 'Member', 'Leeway Co', ''), ('m2', 'Lee', 'Park', 'Member', 'Acme', ''), ('m3', 'Max', 'Bell', 'Member', 'Acme', '');
INSERT INTO members_fts VALUES ('m1', 'Eve Stone', 'Stone', 'Eve', 'Leeway Co'), ('m2', 'Lee Park', 'Park', 'Lee', 'Acme'), ('m3', 'Max Bell', 'Bell', 'Max', 'Acme');
INSERT INTO members_metadata2_index VALUES ('m1', 'staff'), ('m3', 'staff');
INSERT INTO agenda VALUES ('s0', NULL, 'Opening Plenary', '<p>Welcome to ##EVENT_NAME##.</p>', '2026-12-16', '08:00', '09:00', 'Hall A', 'P1', 'Plenary'),
	('s1', 's0', 'Designing Event Apps', '<p>How the ##EVENT_NAME## app is built.</p>', '2026-12-16', '09:30', '10:30', 'Room B2', 'S101', 'Mobile'),
	('s2', NULL, 'Lunch', '', '2026-12-16', '12:00', '13:00', NULL, NULL, NULL);
INSERT INTO agenda_speaker_index VALUES ('s1', 'p2', 2), ('s1', 'p1', 1);
INSERT INTO agenda_metadata3_index VALUES ('s1', 'CME-1');
INSERT INTO agenda_media_index VALUES ('s1', 'md1', 1);
INSERT INTO media VALUES ('md1', 'Session slides', 'The slides of the session.');
INSERT INTO maps VALUES ('Room B2', 'level1'), ('Hall A', 'level1');
INSERT INTO messages VALUES (1, 'agenda', 's1', 'Ann Lee', 'Great session!', 100), (2, 'agenda', 's1', 'Bob Ray', 'See you there', 200);
INSERT INTO userprofile VALUES ('agenda', 'schedule', 's1', '0', 'store', ''), ('agenda', 'note', 's1', '0', 'store', 'Bring a laptop');
INSERT INTO custom VALUES ('welcome', 'Welcome', '<html><body><!-- ##CREATEEPFEED## ##CREATEEPVIEW## --><h1>Welcome</h1><p>##PLATFORM## ##OS_VERSION## ##MODEL##</p>
<p>##SPEAKER## in ##ROOM##: <a href="urn:agenda:s1">Designing Event Apps</a></p><p id="news"></p><script>
var epView = {OnPause: function() {}, OnResume: function() {}}
var epFeed = {Update: function() { epFeedListener.Get("news", "news", 2147483647, 5); }, GetResponse: function(loc, type, ts, limit, json, ok) { document.getElementById("news").textContent = ok ? json : ""; }}
</script></body></html>');
INSERT INTO feeds VALUES (1, 'news', 100, 'agenda', 'session', 's1', '0', NULL, NULL, 1, 'Doors open'), (2, 'news', 200, 'agenda', 'session', 's1', '0', NULL, NULL, 2, 'Coffee in Hall A'),
	(3, 'alert', 150, 'agenda', 'session', 's0', '0', NULL, NULL, 1, 'Room change');
INSERT INTO feed_version VALUES (1);
